package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;

public final class o1_2 {
    public static void a(PlaybackMetrics.Builder builder, int playbackType) {
        // Forwards the playback type unchanged to the playback metrics builder.
        builder.setPlaybackType(playbackType);
    }
}
