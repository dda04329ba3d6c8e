// Stand-in for a BidMachine GAM adapter SDK internal (shrunk name d_2) with the nested classes b_2,
// c_2 that merged runnables of the project call. No BidMachine GAM adapter SDK is here.
package io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class d_2 {
    public static class b_2 {
        public static void a(b_2 target, RewardedAd ad) {
        }
    }

    public static class c_2 {
        public static void a(c_2 target, com.google.android.gms.ads.AdValue value) {
        }
    }
}
