// Stand-in for a ironSource SDK internal (shrunk name rl_2) with the static step (c) that merged
// runnables of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class rl_2 {
    public static void c(rl_2 target, Runnable runnable) {
    }
}
