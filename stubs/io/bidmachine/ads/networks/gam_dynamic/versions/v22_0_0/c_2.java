// Stand-in for a BidMachine SDK internal (shrunk name c_2): only the members that merged runnables of
// the project use. No BidMachine SDK is here, so nothing happens and nothing is read.
package io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0;

public class c_2 {
    public static class b_2 {
        public static void a(b_2 target, com.google.android.gms.ads.admanager.AdManagerInterstitialAd ad) {
        }
    }

    public static class c_3 {
        public static void a(c_3 target, com.google.android.gms.ads.AdValue value) {
        }
    }
}
