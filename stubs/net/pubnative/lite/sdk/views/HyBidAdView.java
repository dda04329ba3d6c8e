// Stand-in for the HyBid SDK's net.pubnative.lite.sdk.views.HyBidAdView with the static step (b) that
// merged runnables of the project call. No HyBid SDK is here, so the step ends there.
package net.pubnative.lite.sdk.views;

public class HyBidAdView {
    public static void b(HyBidAdView view) {
    }
}
