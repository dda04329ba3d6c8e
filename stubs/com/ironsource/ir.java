// Stand-in for an ironSource SDK internal (shrunk name ir), named by a merged runnable of the project;
// the project uses none of its members.
package com.ironsource;

public class ir {
}
