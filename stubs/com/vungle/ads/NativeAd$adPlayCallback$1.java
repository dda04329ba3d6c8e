// Stand-in for a Vungle SDK internal (shrunk name NativeAd$adPlayCallback$1) with the static step (b)
// that merged runnables of the project call. No Vungle SDK is here, so the step ends there.
package com.vungle.ads;

public class NativeAd$adPlayCallback$1 {
    public static void b(NativeAd ad) {
    }
}
