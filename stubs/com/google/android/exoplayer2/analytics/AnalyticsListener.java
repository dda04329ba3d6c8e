// Stand-in for ExoPlayer's com.google.android.exoplayer2.analytics.AnalyticsListener, which a
// shrinker-merged callback of the project names. No player is here: it has no events.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}
