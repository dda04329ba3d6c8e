// Stand-in for the Amazon Publisher Services SDK's
// com.amazon.device.ads.DTBAdMRAIDInterstitialController with the static steps (e, i, k) that merged
// runnables of the project call. No Amazon Publisher Services SDK is here, so each step ends there.
package com.amazon.device.ads;

public class DTBAdMRAIDInterstitialController {
    public static void e(DTBAdMRAIDInterstitialController controller) {
    }

    public static void i(DTBAdMRAIDInterstitialController controller) {
    }

    public static void k(DTBAdMRAIDInterstitialController controller) {
    }
}
