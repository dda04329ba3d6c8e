// Stand-in for an ironSource SDK internal (shrunk name ul_2): only the members that merged runnables
// of the project use. No ironSource SDK is here, so nothing happens and nothing is read.
package com.ironsource;

public class ul_2 {
    public static void a(ul_2 target, String value) {
    }
}
