// Stand-in for an AppLovin SDK internal (shrunk name l2_2) whose static step (M) a merged runnable
// of the project calls with a flag, a MAX ad listener and an ad. No AppLovin SDK is here, so the
// step ends there.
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
}
