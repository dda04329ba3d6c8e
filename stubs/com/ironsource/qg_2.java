// Stand-in for an ironSource SDK internal (shrunk name qg_2), named by a merged runnable of the
// project; the project uses none of its members.
package com.ironsource;

public class qg_2 {
}
