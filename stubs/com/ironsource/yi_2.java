// Stand-in for an ironSource SDK internal (shrunk name yi_2): the static steps (c, b) that merged
// runnables of the project call. No ironSource SDK is here, so each step ends there.
package com.ironsource;

public class yi_2 {
    public static void c(yi_2 target, mj_2 value) {
    }

    public static void b(yi_2 target, com.ironsource.mediationsdk.logger.IronSourceError error) {
    }
}
