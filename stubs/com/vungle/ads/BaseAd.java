// Stand-in for Vungle's com.vungle.ads.BaseAd: the static steps (a, b) that merged runnables of the
// project call. No Vungle SDK is here, so each step ends there.
package com.vungle.ads;

public class BaseAd {
    public static void a(BaseAd ad, VungleError error) {
    }

    public static void b(BaseAd ad) {
    }
}
