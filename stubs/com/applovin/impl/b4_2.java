// Stand-in for an AppLovin SDK internal (shrunk name b4_2): the static steps (q, i, s) that merged
// runnables of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl;

public class b4_2 {
    public static void q(b4_2 target) {
    }

    public static void i(b4_2 target) {
    }

    public static void s(b4_2 target) {
    }
}
