// Stand-in for the ironSource SDK's
// com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter with the static step (a) that
// merged runnables of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource.adapters.inmobi.interstitial;

import com.inmobi.ads.InMobiInterstitial;

public class InMobiInterstitialAdapter {
    public static void a(InMobiInterstitial interstitial) {
    }
}
