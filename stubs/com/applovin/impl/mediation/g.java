// Stand-in for an AppLovin SDK internal (shrunk name g) with the static step (c) that merged runnables
// of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl.mediation;

public class g {
    public static void c(g target, String name, Runnable runnable) {
    }

    public static void v(g target, com.applovin.impl.u2 ad, android.app.Activity activity) {
    }

    public static void q(g target, Runnable runnable) {
    }
}
