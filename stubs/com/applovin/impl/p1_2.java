// Stand-in for an AppLovin SDK internal (shrunk name p1_2) whose static click steps (i, a) a merged
// click listener of the project calls. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl;

import android.view.View;

public class p1_2 {
    public static void i(p1_2 target, View view) {
    }

    public static void a(p1_2 target, String value) {
    }
}
