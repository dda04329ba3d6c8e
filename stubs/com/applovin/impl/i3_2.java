// Stand-in for an AppLovin SDK internal (shrunk name i3_2): the static step (d) that merged runnables
// of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl;

public class i3_2 {
    public static void d(i3_2 target) {
    }
}
