// Stand-in for an AppLovin SDK internal (shrunk name k_2): the static step (b) that merged runnables of
// the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl.sdk;

public class k_2 {
    public static void b(k_2 target) {
    }
}
