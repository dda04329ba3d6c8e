// Stand-in for a BidMachine SDK internal (shrunk name d_2): only the members that merged runnables of
// the project use. No BidMachine SDK is here, so nothing happens and nothing is read.
package io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0;

public class d_2 {
    public static class b_2 {
        public static void a(b_2 target, com.google.android.gms.ads.rewarded.RewardedAd ad) {
        }
    }
}
