package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;

public final class n1_2 {
    public static void a(PlaybackMetrics.Builder builder, int streamType) {
        // Forwards the stream type unchanged to the playback metrics builder.
        builder.setStreamType(streamType);
    }
}
