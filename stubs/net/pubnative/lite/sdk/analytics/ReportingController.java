// Stand-in for the HyBid SDK's net.pubnative.lite.sdk.analytics.ReportingController with the static
// step (a) that merged runnables of the project call. No HyBid SDK is here, so the step ends there.
package net.pubnative.lite.sdk.analytics;

import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker;

public class ReportingController {
    public static void a(ReportingController controller, ReportingTracker tracker) {
    }
}
