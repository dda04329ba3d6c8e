// Stand-in for a ironSource SDK internal (shrunk name u5_2) with the static steps (L, I) that merged
// runnables of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class u5_2 {
    public static void L(u5_2 target) {
    }

    public static void I(u5_2 target) {
    }
}
