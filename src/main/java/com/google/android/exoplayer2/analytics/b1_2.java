package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackErrorEvent;

/**
 * Creates a fresh, empty PlaybackErrorEvent.Builder on each call for the caller to fill and build.
 */
public final class b1_2 {
    public static PlaybackErrorEvent.Builder a() {
        return new PlaybackErrorEvent.Builder();
    }
}
