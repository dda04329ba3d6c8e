package com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;

/**
 * Creates a TrackChangeEvent.Builder for the given track type, with a new builder on each call.
 */
public final class c1_2 {
    public static TrackChangeEvent.Builder a(int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }
}
