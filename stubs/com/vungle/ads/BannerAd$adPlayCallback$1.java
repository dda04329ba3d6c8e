// Stand-in for a Vungle SDK internal (shrunk name BannerAd$adPlayCallback$1): the static step (e) that
// merged runnables of the project call. No Vungle SDK is here, so the step ends there.
package com.vungle.ads;

public class BannerAd$adPlayCallback$1 {
    public static void e(BannerAd ad) {
    }
}
