// Stand-in for BidMachine's Google Ad Manager waterfall loader (shrunk lazy values a and e), named by
// merged callbacks of the project. No Ad Manager is here: the values are empty.
package io.bidmachine.ads.networks.gam_dynamic;

public class WaterfallLoader {
    public static Object a(WaterfallLoader loader) {
        return null;
    }

    public static Object e(WaterfallLoader loader) {
        return null;
    }

    public static void c(WaterfallLoader loader, io.bidmachine.protobuf.Waterfall.Configuration.AdUnit adUnit) {
    }
}
