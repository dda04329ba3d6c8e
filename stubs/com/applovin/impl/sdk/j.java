// Stand-in for an AppLovin SDK internal (shrunk name j): the static steps (m, r) that merged runnables
// of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl.sdk;

public class j {
    public static void m(j target, String value) {
    }

    public static void r(j target) {
    }
}
