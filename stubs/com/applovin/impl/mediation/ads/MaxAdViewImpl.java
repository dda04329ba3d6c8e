// Stand-in for the AppLovin SDK's com.applovin.impl.mediation.ads.MaxAdViewImpl with the static step
// (c) that merged runnables of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl.mediation.ads;

import com.applovin.impl.v2_2;

public class MaxAdViewImpl {
    public static void c(MaxAdViewImpl adView, v2_2 value) {
    }
}
