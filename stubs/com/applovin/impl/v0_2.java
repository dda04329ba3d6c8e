// Stand-in for an AppLovin SDK internal (shrunk name v0_2): the static step (b) that merged runnables
// of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl;

public class v0_2 {
    public static void b(v0_2 target, r0_2 value, android.app.Activity activity) {
    }
}
