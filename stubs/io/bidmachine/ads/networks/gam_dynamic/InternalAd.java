// Stand-in for BidMachine's Google Ad Manager ad (io.bidmachine.ads.networks.gam_dynamic.InternalAd),
// named by a merged callback of the project.
package io.bidmachine.ads.networks.gam_dynamic;

public class InternalAd {
}
