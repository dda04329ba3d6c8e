// Stand-in for an ironSource SDK internal (shrunk name b7_2): the static step (b) that merged runnables
// of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class b7_2 {
    public static void b(b7_2 target, com.unity3d.ironsourceads.banner.BannerAdView adView) {
    }
}
