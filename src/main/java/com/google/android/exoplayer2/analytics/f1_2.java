package com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;

/**
 * Sets the container MIME type on a TrackChangeEvent.Builder and passes the string through
 * unchanged.
 */
public final class f1_2 {
    public static void a(TrackChangeEvent.Builder builder, String containerMimeType) {
        builder.setContainerMimeType(containerMimeType);
    }
}
