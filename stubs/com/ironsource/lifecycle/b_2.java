// Stand-in for a ironSource SDK internal (shrunk name b_2) with the static steps (a, b, e) that merged
// runnables of the project call. No ironSource SDK is here, so each step ends there.
package com.ironsource.lifecycle;

public class b_2 {
    public static void a(b_2 target) {
    }

    public static void b(b_2 target) {
    }

    public static void e(b_2 target) {
    }
}
