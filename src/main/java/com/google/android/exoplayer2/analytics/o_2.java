/*
 * Carries an event time, a reason int and an isPlaying flag to an analytics listener, and serves
 * both the ExoPlayer and the media3 ListenerSet event interfaces. The constructor used fixes the
 * kind, and invoke uses that kind to pick the listener type and the collector method, either l or
 * p.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class o_2 implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {
    // 0 forwards to the ExoPlayer collector, 1 to the media3 collector.
    public final int a;
    /**
     * Typed as Object because it holds either library's EventTime, depending on the constructor.
     */
    public final Object d;
    public final boolean c;
    public final int b;

    /**
     * This ExoPlayer overload fixes kind 0, and the media3 overload below fixes 1, so the stored
     * event time always matches the branch that casts it.
     */
    public o_2(AnalyticsListener.EventTime eventTime, int reason, boolean isPlaying) {
        a = 0;
        this.d = eventTime;
        this.c = isPlaying;
        this.b = reason;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (a) {
            case 0:
                {
                    AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.d;
                    boolean isPlaying = this.c;
                    DefaultAnalyticsCollector.l(eventTime, b, isPlaying, analyticsListener);
                    return;
                }
            // Any nonzero kind lands here, and that can only come from the media3 constructor,
            // which stores a media3 EventTime.
            default:
                {
                    io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
                    io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.p((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.d,
                            b, this.c, analyticsListener);
                    return;
                }
        }
    }

    public o_2(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int reason, boolean isPlaying) {
        a = 1;
        this.d = eventTime;
        this.b = reason;
        this.c = isPlaying;
    }
}
