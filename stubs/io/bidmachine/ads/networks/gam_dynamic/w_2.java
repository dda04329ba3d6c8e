// Stand-in for a BidMachine Google Ad Manager internal (io.bidmachine.ads.networks.gam_dynamic.w_2, a
// shrunk name): lazy values (d, e) that merged callbacks of the project read. No Ad Manager is here:
// the values are empty.
package io.bidmachine.ads.networks.gam_dynamic;

public class w_2 {
    public static Object d(w_2 owner, String value) {
        return null;
    }

    public static Object e(w_2 owner, long value) {
        return null;
    }
}
