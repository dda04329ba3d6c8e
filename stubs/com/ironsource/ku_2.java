// Stand-in for an ironSource SDK internal (shrunk name ku_2): the static steps (c, b) that merged
// runnables of the project call. No ironSource SDK is here, so each step ends there.
package com.ironsource;

public class ku_2 {
    public static void c(ku_2 target, com.ironsource.mediationsdk.testSuite.TestSuiteActivity activity) {
    }

    public static void b(ku_2 target) {
    }
}
