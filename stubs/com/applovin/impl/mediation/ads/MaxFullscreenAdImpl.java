// Stand-in for the AppLovin SDK's com.applovin.impl.mediation.ads.MaxFullscreenAdImpl with the static
// steps (b, e) and the nested class b_2 that merged runnables of the project call. No AppLovin SDK is
// here, so the step ends there.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static void b(MaxFullscreenAdImpl ad, String value) {
    }

    public static class b_2 {
        public static void e(b_2 target) {
        }

        public static void b(b_2 target, com.applovin.impl.w2_2 value) {
        }
    }
}
