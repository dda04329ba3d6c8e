package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Carries an event time, an int and the old and new Player.PositionInfo of a position change to
 * each AnalyticsListener through collector method j0.
 */
public final class n0_2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime a;
    public final int b;
    public final Player.PositionInfo c;
    public final Player.PositionInfo d;

    /**
     * The constructor takes the int last, but j0 takes it second, right after the event time, so
     * invoke reorders it. Callers must pass the two positions before the int.
     */
    public n0_2(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int windowIndex) {
        this.a = eventTime;
        this.b = windowIndex;
        this.c = oldPosition;
        this.d = newPosition;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        int windowIndex = this.b;
        Player.PositionInfo oldPosition = this.c;
        DefaultAnalyticsCollector.j0(a, windowIndex, oldPosition, d, analyticsListener);
    }
}
