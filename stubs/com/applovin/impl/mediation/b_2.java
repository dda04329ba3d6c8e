// Stand-in for an AppLovin SDK internal (shrunk name b_2): only the members that merged runnables of
// the project use. No AppLovin SDK is here, so nothing happens and nothing is read.
package com.applovin.impl.mediation;

public class b_2 {
    public static void a(b_2 target, com.applovin.impl.w2_2 value) {
    }
}
