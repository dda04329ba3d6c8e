// Stand-in for an AppLovin SDK internal (shrunk name q_2): the static step (c) that merged runnables of
// the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl.sdk;

public class q_2 {
    public static void c(q_2 target, String value) {
    }
}
