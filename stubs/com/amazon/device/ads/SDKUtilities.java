// Stand-in for the Amazon Publisher Services SDK's SDKUtilities: a bid response's price point and
// bid info. No SDK is here: both are null.
package com.amazon.device.ads;

public final class SDKUtilities {

    private SDKUtilities() {
    }

    public static String getPricePoint(DTBAdResponse response) {
        return null;
    }

    public static String getBidInfo(DTBAdResponse response) {
        return null;
    }
}
