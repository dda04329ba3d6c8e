// Stand-in for AppLovin's com.applovin.impl.mediation.ads.MaxFullscreenAdImpl: only the members that
// merged runnables of the project use. No AppLovin SDK is here, so nothing happens and nothing is read.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static class b_2 {
        public static void b(b_2 target, com.applovin.impl.w2_2 value) {
        }
    }
}
