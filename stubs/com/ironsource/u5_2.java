// Stand-in for an ironSource SDK internal (shrunk name u5_2): the static step (I) that merged runnables
// of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class u5_2 {
    public static void I(u5_2 target) {
    }
}
