// Stand-in for an ironSource SDK internal (shrunk name wi_2): the static step (e) that merged runnables
// of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class wi_2 {
    public static void e(wi_2 target) {
    }
}
