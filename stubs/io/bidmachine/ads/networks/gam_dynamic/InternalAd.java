// Stand-in for the BidMachine GAM adapter SDK's io.bidmachine.ads.networks.gam_dynamic.InternalAd with
// the static step (a) that merged runnables of the project call. No BidMachine GAM adapter SDK is
// here, so the step ends there.
package io.bidmachine.ads.networks.gam_dynamic;

public class InternalAd {
    public static void a(InternalAd ad) {
    }
}
