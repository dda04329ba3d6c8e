// Stand-in for ironSource's com.ironsource.adapters.verve.banner.VerveBannerAdapter: the static step
// (b) that merged runnables of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource.adapters.verve.banner;

public class VerveBannerAdapter {
    public static void b(net.pubnative.lite.sdk.views.HyBidAdView adView, String value, VerveBannerAdListener listener) {
    }
}
