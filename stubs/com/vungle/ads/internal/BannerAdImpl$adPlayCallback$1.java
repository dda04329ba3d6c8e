// Stand-in for a Vungle SDK internal (shrunk name BannerAdImpl$adPlayCallback$1): the static step (a)
// that merged runnables of the project call. No Vungle SDK is here, so the step ends there.
package com.vungle.ads.internal;

public class BannerAdImpl$adPlayCallback$1 {
    public static void a(BannerAdImpl ad) {
    }
}
