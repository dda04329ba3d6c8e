// Stand-in for an ironSource SDK internal (shrunk name wi_2): the static steps (e, b) that merged
// runnables of the project call. No ironSource SDK is here, so each step ends there.
package com.ironsource;

public class wi_2 {
    public static void e(wi_2 target) {
    }

    public static void b(wi_2 target, com.ironsource.mediationsdk.logger.IronSourceError error) {
    }
}
