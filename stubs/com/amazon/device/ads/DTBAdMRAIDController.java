// Stand-in for Amazon Publisher Services's com.amazon.device.ads.DTBAdMRAIDController: the static step
// (c) that merged runnables of the project call. No Amazon Publisher Services SDK is here, so the step
// ends there.
package com.amazon.device.ads;

public class DTBAdMRAIDController {
    public static void c(DTBAdMRAIDController controller) {
    }
}
