// Stand-in for BidMachine's bundled media3 DefaultAnalyticsCollector: the shrunk static event
// helpers (T, t, p, e, D, l, k, c, m, f0, I, q0) that merged callbacks of the project call. No
// player is here, so the event ends there.
package io.bidmachine.media3.exoplayer.analytics;

public final class DefaultAnalyticsCollector {
    private DefaultAnalyticsCollector() {
    }

    public static void t(AnalyticsListener.EventTime eventTime, io.bidmachine.media3.common.MediaMetadata metadata, AnalyticsListener listener) {
    }

    public static void T(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
    }

    public static void p(AnalyticsListener.EventTime eventTime, int reason, boolean isPlaying, AnalyticsListener listener) {
    }

    public static void e(AnalyticsListener.EventTime eventTime, int value, AnalyticsListener listener) {
    }

    public static void D(AnalyticsListener.EventTime eventTime, io.bidmachine.media3.common.PlaybackException error, AnalyticsListener listener) {
    }

    public static void l(AnalyticsListener.EventTime eventTime, String value, AnalyticsListener listener) {
    }

    public static void k(AnalyticsListener.EventTime eventTime, io.bidmachine.media3.common.Player.Commands commands, AnalyticsListener listener) {
    }

    public static void c(AnalyticsListener.EventTime eventTime, io.bidmachine.media3.common.Metadata metadata, AnalyticsListener listener) {
    }

    public static void m(AnalyticsListener.EventTime eventTime, io.bidmachine.media3.exoplayer.source.MediaLoadData data, AnalyticsListener listener) {
    }

    public static void f0(AnalyticsListener.EventTime eventTime, io.bidmachine.media3.exoplayer.DecoderCounters counters, AnalyticsListener listener) {
    }

    public static void I(AnalyticsListener.EventTime eventTime, Exception error, AnalyticsListener listener) {
    }

    public static void q0(AnalyticsListener.EventTime eventTime, io.bidmachine.media3.common.PlaybackParameters parameters,
            AnalyticsListener listener) {
    }
}
