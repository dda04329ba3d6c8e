// Stand-in for an AppLovin SDK internal (shrunk name y5_2) with the static steps (e, h) that merged
// runnables of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl;

import com.applovin.impl.mediation.MaxErrorImpl;

public class y5_2 {
    public static void e(y5_2 target, MaxErrorImpl error) {
    }

    public static void h(y5_2 target) {
    }
}
