// Stand-in for a BidMachine Google Ad Manager internal (io.bidmachine.ads.networks.gam_dynamic.c_2, a
// shrunk name): the lazy value (c) of an ad that a merged callback of the project reads. No Ad Manager
// is here: the value is empty.
package io.bidmachine.ads.networks.gam_dynamic;

public class c_2 {
    public static Object c(c_2 owner, InternalAd ad) {
        return null;
    }
}
