// Stand-in for the HyBid SDK's net.pubnative.lite.sdk.analytics.tracker.ReportingTracker, a type that
// merged runnables of the project only cast to and pass on. No HyBid SDK is here.
package net.pubnative.lite.sdk.analytics.tracker;

public class ReportingTracker {
}
