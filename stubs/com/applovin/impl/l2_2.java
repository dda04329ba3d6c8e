// Stand-in for an AppLovin SDK internal (shrunk name l2_2) with the static steps (M, u, o, O, D, x, f)
// that merged runnables of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class l2_2 {
    public static void M(boolean flag, MaxAdListener listener, MaxAd ad) {
    }

    public static void u(AppLovinNativeAdLoadListener listener, AppLovinError error) {
    }

    public static void o(AppLovinBidTokenCollectionListener listener, String token) {
    }

    public static void O(com.applovin.sdk.AppLovinAdRewardListener listener, com.applovin.sdk.AppLovinAd ad, java.util.Map<?, ?> response) {
    }

    public static void D(f2_2 target, String value) {
    }

    public static void x(com.applovin.adview.AppLovinAdViewEventListener listener, com.applovin.sdk.AppLovinAd ad, com.applovin.adview.AppLovinAdView view) {
    }

    public static void f(com.applovin.sdk.AppLovinAdVideoPlaybackListener listener, com.applovin.sdk.AppLovinAd ad) {
    }
}
