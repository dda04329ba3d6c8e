// Stand-in for an ironSource SDK internal (shrunk name t6_2), named by a merged runnable of the
// project; the project uses none of its members.
package com.ironsource;

public class t6_2 {
}
