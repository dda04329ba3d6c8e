// Stand-in for the ironSource SDK's com.ironsource.adapters.vungle.banner.VungleBannerAdapter with the
// static step (b) that merged runnables of the project call. No ironSource SDK is here, so the step
// ends there.
package com.ironsource.adapters.vungle.banner;

import com.vungle.ads.VungleBannerView;

public class VungleBannerAdapter {
    public static void b(VungleBannerView bannerView) {
    }
}
