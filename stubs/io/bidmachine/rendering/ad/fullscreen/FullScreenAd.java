// Stand-in for BidMachine's io.bidmachine.rendering.ad.fullscreen.FullScreenAd: the static steps (j, b,
// n) that merged runnables of the project call. No BidMachine SDK is here, so each step ends there.
package io.bidmachine.rendering.ad.fullscreen;

public class FullScreenAd {
    public static void j(FullScreenAd ad) {
    }

    public static void b(FullScreenAd ad, io.bidmachine.rendering.model.Error error) {
    }

    public static void n(FullScreenAd ad) {
    }
}
