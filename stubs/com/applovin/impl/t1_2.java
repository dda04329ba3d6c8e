// Stand-in for an AppLovin SDK internal (shrunk name t1_2) with the static step (H) that merged
// runnables of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl;

public class t1_2 {
    public static void H(t1_2 target) {
    }
}
