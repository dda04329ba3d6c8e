// Stand-in for an AppLovin SDK internal (shrunk name g): the static steps (v, q) that merged runnables
// of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl.mediation;

public class g {
    public static void v(g target, com.applovin.impl.u2 ad, android.app.Activity activity) {
    }

    public static void q(g target, Runnable runnable) {
    }
}
