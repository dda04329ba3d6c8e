// Stand-in for a BidMachine Google Ad Manager internal (io.bidmachine.ads.networks.gam.f, a shrunk
// name): lazy values (b, c) of a network ad unit. No Ad Manager is here: the values are empty.
package io.bidmachine.ads.networks.gam;

import io.bidmachine.NetworkAdUnit;

public final class f {
    private f() {
    }

    public static Object b(NetworkAdUnit unit) {
        return null;
    }

    public static Object c(NetworkAdUnit unit) {
        return null;
    }
}
