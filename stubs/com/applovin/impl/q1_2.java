// Stand-in for an AppLovin SDK internal (shrunk name q1_2): the static steps (A, z) that merged
// runnables of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl;

public class q1_2 {
    public static void A(q1_2 target) {
    }

    public static void z(q1_2 target) {
    }
}
