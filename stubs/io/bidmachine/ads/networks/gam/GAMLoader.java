// Stand-in for BidMachine's Google Ad Manager loader (io.bidmachine.ads.networks.gam.GAMLoader): the
// shrunk lazy value (e) that a merged callback of the project reads, and the nested step (b_2.a) that
// a merged runnable calls. No Ad Manager is here: the value is empty and the step ends there.
package io.bidmachine.ads.networks.gam;

import io.bidmachine.NetworkAdUnit;

public class GAMLoader {
    public static Object e(NetworkAdUnit unit, InternalGAMAd ad) {
        return null;
    }

    public static class b_2 {
        public static void a(b_2 target, io.bidmachine.AdsFormat format, c_2 callback) {
        }
    }

    public static class c_2 {
    }
}
