// Stand-in for ExoPlayer's com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector: the
// shrunk static event helpers (d, p, v, S, H, b, l, C, V, j0, Y, h, d0, g0, T, E, X, q, h0) that
// merged callbacks of the project call. No player is here, so the event ends there.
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

    public static void S(AnalyticsListener.EventTime eventTime, long value, AnalyticsListener listener) {
    }

    public static void H(AnalyticsListener.EventTime eventTime, long value, AnalyticsListener listener) {
    }

    public static void b(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.decoder.DecoderCounters counters,
            AnalyticsListener listener) {
    }

    public static void l(AnalyticsListener.EventTime eventTime, int reason, boolean isPlaying, AnalyticsListener listener) {
    }

    public static void C(AnalyticsListener.EventTime eventTime, long value, AnalyticsListener listener) {
    }

    public static void V(AnalyticsListener.EventTime eventTime, int value, AnalyticsListener listener) {
    }

    public static void j0(AnalyticsListener.EventTime eventTime, int reason, com.google.android.exoplayer2.Player.PositionInfo oldPosition,
            com.google.android.exoplayer2.Player.PositionInfo newPosition, AnalyticsListener listener) {
    }

    public static void Y(AnalyticsListener.EventTime eventTime, Exception error, AnalyticsListener listener) {
    }

    public static void h(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.PlaybackException error, AnalyticsListener listener) {
    }

    public static void d0(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.Format format,
            com.google.android.exoplayer2.decoder.DecoderReuseEvaluation evaluation, AnalyticsListener listener) {
    }

    @SuppressWarnings("rawtypes")
    public static void g0(AnalyticsListener.EventTime eventTime, java.util.List list, AnalyticsListener listener) {
    }

    public static void T(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.Tracks tracks, AnalyticsListener listener) {
    }

    public static void E(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.source.MediaLoadData data, AnalyticsListener listener) {
    }

    public static void X(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.metadata.Metadata metadata, AnalyticsListener listener) {
    }

    public static void q(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.source.MediaLoadData data, AnalyticsListener listener) {
    }

    public static void h0(DefaultAnalyticsCollector collector) {
    }
}
