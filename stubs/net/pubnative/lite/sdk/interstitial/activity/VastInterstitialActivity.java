// Stand-in for HyBid's net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity: the
// static step (d) that merged runnables of the project call. No HyBid SDK is here, so the step ends
// there.
package net.pubnative.lite.sdk.interstitial.activity;

public class VastInterstitialActivity {
    public static void d(VastInterstitialActivity activity) {
    }
}
