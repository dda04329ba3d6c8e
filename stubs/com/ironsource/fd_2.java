// Stand-in for an ironSource SDK internal (shrunk name fd_2): the static step (I) that merged runnables
// of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class fd_2 {
    public static void I(fd_2 target) {
    }
}
