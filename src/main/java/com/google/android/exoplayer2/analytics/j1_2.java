package com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;

/**
 * Sets the audio channel count on a TrackChangeEvent.Builder and passes the integer through
 * unchanged.
 */
public final class j1_2 {
    public static void b(final TrackChangeEvent.Builder builder, final int channelCount) {
        builder.setChannelCount(channelCount);
    }
}
