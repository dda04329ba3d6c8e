// Stand-in for an AppLovin SDK internal (shrunk name x5_2): the static steps (m, l) that merged
// runnables of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl;

public class x5_2 {
    public static void m(x5_2 target, com.applovin.impl.mediation.MaxErrorImpl error) {
    }

    public static void l(x5_2 target) {
    }
}
