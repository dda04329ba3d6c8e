// Stand-in for an AppLovin SDK internal (shrunk name g) with the static steps (c, v, q, s, n, k) that
// merged runnables of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl.mediation;

public class g {
    public static void c(g target, String name, Runnable runnable) {
    }

    public static void v(g target, com.applovin.impl.u2 ad, android.app.Activity activity) {
    }

    public static void q(g target, Runnable runnable) {
    }

    public static void s(g target, android.app.Activity activity) {
    }

    public static void n(g target, com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters parameters, android.app.Activity activity) {
    }

    public static void k(g target) {
    }
}
