// Stand-in for the RenlaRix SDK's com.renlarix.sdk.RenlaRixInterstitialAd with the static step (c)
// that merged runnables of the project call. No RenlaRix SDK is here, so the step ends there.
package com.renlarix.sdk;

public class RenlaRixInterstitialAd {
    public static void c(RenlaRixInterstitialAd ad) {
    }
}
