// Stand-in for ExoPlayer's com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector: the
// shrunk static event helpers (d) that a merged callback of the project calls. No player is here,
// so the event ends there.
package com.google.android.exoplayer2.analytics;

public final class DefaultAnalyticsCollector {
    private DefaultAnalyticsCollector() {
    }

    public static void d(AnalyticsListener.EventTime eventTime, Exception error, AnalyticsListener listener) {
    }
}
