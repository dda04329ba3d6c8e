// Stand-in for an AppLovin SDK internal (shrunk name a1_2): the static steps (d, h) that merged
// runnables of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl;

public class a1_2 {
    public static void d(a1_2 target) {
    }

    public static void h(a1_2 target, android.view.View view) {
    }
}
