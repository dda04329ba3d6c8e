// Stand-in for an ironSource SDK internal (shrunk name z6_2): the static step (b) that merged runnables
// of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class z6_2 {
    public static void b(z6_2 target, mj_2 first, qg_2 second) {
    }
}
