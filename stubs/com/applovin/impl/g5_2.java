// Stand-in for an AppLovin SDK internal (shrunk name g5_2): only the members that merged runnables of
// the project use. No AppLovin SDK is here, so nothing happens and nothing is read.
package com.applovin.impl;

public class g5_2 {
    public static void e(g5_2 target, u4_2 value, t4_2.a_2 callback) {
    }
}
