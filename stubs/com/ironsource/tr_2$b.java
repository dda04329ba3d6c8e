// Stand-in for an ironSource SDK internal (shrunk name tr_2$b): the static step (c) that merged
// runnables of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class tr_2$b {
    public static void c(ir target) {
    }
}
