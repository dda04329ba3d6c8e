package com.google.android.exoplayer2.analytics;

import android.media.metrics.NetworkEvent;

/**
 * Creates a new, empty NetworkEvent.Builder on each call to this static factory.
 */
public final class d1_2 {
    public static NetworkEvent.Builder a() {
        return new NetworkEvent.Builder();
    }
}
