// Stand-in for an ironSource SDK internal (shrunk name t6_2$a): the static step (h) that merged
// runnables of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class t6_2$a {
    public static void h(t6_2 target, android.view.View first, android.view.View second) {
    }
}
