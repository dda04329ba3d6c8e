// Stand-in for an ironSource SDK internal (shrunk name ur_2): only the members that merged runnables
// of the project use. No ironSource SDK is here, so nothing happens and nothing is read.
package com.ironsource;

public class ur_2 {
    public static void d(gr_2 value, mr dependency) {
    }
}
