// Stand-in for Amazon Publisher Services's com.amazon.device.ads.DTBAdMRAIDBannerController: the
// static steps (q, g) that merged runnables of the project call. No Amazon Publisher Services SDK is
// here, so each step ends there.
package com.amazon.device.ads;

public class DTBAdMRAIDBannerController {
    public static void q(DTBAdMRAIDBannerController controller) {
    }

    public static void g(DTBAdMRAIDBannerController controller) {
    }
}
