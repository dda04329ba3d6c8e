// Stand-in for an IronSource SDK internal (shrunk name tr_2) whose static steps (g, f, d) merged
// runnables of the project call. No IronSource SDK is here, so each step ends there.
package com.ironsource;

public class tr_2 {
    public static void g() {
    }

    public static void f(gr_2 value, mr dependency) {
    }

    public static void d(ir value) {
    }
}
