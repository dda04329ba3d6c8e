// Stand-in for a Vungle SDK internal (shrunk name BaseFullscreenAd$play$2) with the static steps (a,
// e, g) that merged runnables of the project call. No Vungle SDK is here, so each step ends there.
package com.vungle.ads;

public class BaseFullscreenAd$play$2 {
    public static void a(BaseFullscreenAd ad) {
    }

    public static void e(BaseFullscreenAd ad) {
    }

    public static void g(BaseFullscreenAd ad) {
    }
}
