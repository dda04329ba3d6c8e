package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;

/**
 * Stamps a fixed player version string on a PlaybackMetrics.Builder and returns the builder for
 * chaining.
 */
public final class m1_2 {
    public static PlaybackMetrics.Builder a(final PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("2.18.2");
    }
}
