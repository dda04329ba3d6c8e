// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd, named by a
// merged runnable of the project; the project uses none of its members.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialAd {
}
