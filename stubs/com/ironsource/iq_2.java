// Stand-in for an ironSource SDK internal (shrunk name iq_2): the static steps (h, k) that merged
// runnables of the project call. No ironSource SDK is here, so each step ends there.
package com.ironsource;

public class iq_2 {
    public static void h(iq_2 target, com.ironsource.mediationsdk.logger.IronSourceError error) {
    }

    public static void k(iq_2 target) {
    }
}
