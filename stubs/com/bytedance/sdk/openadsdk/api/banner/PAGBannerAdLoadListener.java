// Stand-in for the Pangle SDK's PAGBannerAdLoadListener: a banner load's answer.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {

    void onAdLoaded(PAGBannerAd ad);

    void onError(int code, String message);
}
