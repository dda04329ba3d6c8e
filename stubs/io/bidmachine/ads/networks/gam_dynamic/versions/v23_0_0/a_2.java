// Stand-in for a BidMachine GAM adapter SDK internal (shrunk name a_2) with the nested class b_2 that
// merged runnables of the project call. No BidMachine GAM adapter SDK is here.
package io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0;

public class a_2 {
    public static class b_2 {
        public static void a(b_2 target) {
        }

        public static void b(b_2 target, com.google.android.gms.ads.LoadAdError error) {
        }
    }
}
