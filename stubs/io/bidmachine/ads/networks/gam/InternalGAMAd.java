// Stand-in for BidMachine's Google Ad Manager ad (io.bidmachine.ads.networks.gam.InternalGAMAd), named
// by a merged callback of the project.
package io.bidmachine.ads.networks.gam;

public class InternalGAMAd {
}
