// Stand-in for Amazon's com.amazon.device.ads.DTBMetricsProcessor: only the members that merged
// runnables of the project use. No Amazon SDK is here, so nothing happens and nothing is read.
package com.amazon.device.ads;

public class DTBMetricsProcessor {
    public static void a(DTBMetricsProcessor processor, java.util.List<?> metrics) {
    }
}
