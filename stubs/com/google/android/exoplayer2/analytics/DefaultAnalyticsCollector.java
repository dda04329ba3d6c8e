// Stand-in for ExoPlayer's com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector: the
// shrunk static event helpers (d, p, v) that merged callbacks of the project call. No player is here,
// so the event ends there.
package com.google.android.exoplayer2.analytics;

public final class DefaultAnalyticsCollector {
    private DefaultAnalyticsCollector() {
    }

    public static void d(AnalyticsListener.EventTime eventTime, Exception error, AnalyticsListener listener) {
    }

    public static void v(AnalyticsListener.EventTime eventTime, Exception error, AnalyticsListener listener) {
    }

    public static void p(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.decoder.DecoderCounters counters,
            AnalyticsListener listener) {
    }

    public static void h0(DefaultAnalyticsCollector collector) {
    }
}
