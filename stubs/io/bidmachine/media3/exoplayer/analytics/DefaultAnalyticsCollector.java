// Stand-in for BidMachine's bundled media3 DefaultAnalyticsCollector: the shrunk static event
// helpers (T, t) that merged callbacks of the project call. No player is here, so the event ends there.
package io.bidmachine.media3.exoplayer.analytics;

public final class DefaultAnalyticsCollector {
    private DefaultAnalyticsCollector() {
    }

    public static void t(AnalyticsListener.EventTime eventTime, io.bidmachine.media3.common.MediaMetadata metadata, AnalyticsListener listener) {
    }

    public static void T(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
    }
}
