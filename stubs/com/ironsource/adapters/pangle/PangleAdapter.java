// Stand-in for ironSource's com.ironsource.adapters.pangle.PangleAdapter: the static step (g) that
// merged runnables of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource.adapters.pangle;

public class PangleAdapter {
    public static void g(com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd ad, android.app.Activity activity) {
    }
}
