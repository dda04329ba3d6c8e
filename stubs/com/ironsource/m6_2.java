// Stand-in for an ironSource SDK internal (shrunk name m6_2): the static step (f) that merged runnables
// of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class m6_2 {
    public static void f(m6_2 target) {
    }
}
