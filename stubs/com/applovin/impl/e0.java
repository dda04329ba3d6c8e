// Stand-in for an AppLovin SDK internal (shrunk name e0): the static step (i) that merged runnables of
// the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl;

public class e0 {
    public static void i(e0 target) {
    }
}
