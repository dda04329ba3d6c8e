/*
 * Wraps PlaybackMetrics.Builder.setStreamSource in a static helper that passes the stream source
 * through unchanged.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;

public final class a1_2 {
  public static void b(PlaybackMetrics.Builder builder, int streamSource) {
    builder.setStreamSource(streamSource);
  }
}
