// Stand-in for an AppLovin SDK internal (shrunk name q0_2) whose static step (a) a merged runnable
// of the project calls with an activity. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl;

import android.app.Activity;

public class q0_2 {
    public static void a(q0_2 q0, Activity activity) {
    }
}
