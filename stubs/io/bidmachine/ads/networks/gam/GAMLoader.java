// Stand-in for BidMachine's Google Ad Manager loader (io.bidmachine.ads.networks.gam.GAMLoader): the
// shrunk lazy value (e) that a merged callback of the project reads. No Ad Manager is here: the
// value is empty.
package io.bidmachine.ads.networks.gam;

import io.bidmachine.NetworkAdUnit;

public class GAMLoader {
    public static Object e(NetworkAdUnit unit, InternalGAMAd ad) {
        return null;
    }
}
