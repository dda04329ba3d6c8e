// Stand-in for an AppLovin SDK internal (shrunk name b5_2): the static step (e) that merged runnables
// of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl;

public class b5_2 {
    public static void e(b5_2 target, d3_2 value) {
    }
}
