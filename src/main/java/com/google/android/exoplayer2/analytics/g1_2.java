package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

/**
 * Holds two builder helpers. One stamps a fixed player version string on a PlaybackMetrics.Builder
 * and returns that builder for chaining. The other sets a codec name on a
 * TrackChangeEvent.Builder.
 */
public final class g1_2 {
    public static PlaybackMetrics.Builder a(final PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.5.0-beta01");
    }

    public static void b(final TrackChangeEvent.Builder builder, final String codecName) {
        builder.setCodecName(codecName);
    }
}
