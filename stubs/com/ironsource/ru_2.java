// Stand-in for a ironSource SDK internal (shrunk name ru_2) with the static step (i) that merged
// runnables of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class ru_2 {
    public static void i(ru_2 target) {
    }
}
