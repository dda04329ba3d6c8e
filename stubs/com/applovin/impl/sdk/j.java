// Stand-in for an AppLovin SDK internal (shrunk name j) with the static steps (s, q, m, r) that merged
// runnables of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl.sdk;

public class j {
    public static void s(j sdk) {
    }

    public static void q(j sdk) {
    }

    public static void m(j target, String value) {
    }

    public static void r(j target) {
    }
}
