/*
 * Two small static helpers. One references the LogSessionId.LOG_SESSION_ID_NONE constant, and the
 * other sets a bitrate on a TrackChangeEvent.Builder.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.LogSessionId;
import android.media.metrics.TrackChangeEvent;

public final class h1_2 {
    public static void b() {
        LogSessionId id = LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static void c(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }
}
