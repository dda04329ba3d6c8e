package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;

/**
 * Creates a new, empty PlaybackMetrics.Builder each time this static factory is called.
 */
public final class e1_2 {
    public static PlaybackMetrics.Builder c() {
        return new PlaybackMetrics.Builder();
    }
}
