/*
 * Holds a kind code, an int and an object, used either as a lazy value or as a listener event. As
 * a lazy value it passes the int and a String to VisibilityTrackerImpl.a. As an event it hands an
 * EventTime and the int to the ExoPlayer collector's V when kind is 0, or to the media3
 * collector's e for any other kind.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl;
import io.bidmachine.utils.lazy.LazyValue;

public final class k0_2 implements ListenerSet.Event, LazyValue, io.bidmachine.media3.common.util.ListenerSet.Event {
    // Selects which collector callback this event forwards to.
    public final int a;
    public final int b;
    public final Object c;

    /**
     * This constructor fixes kind to 1, and get does not read kind, so the int and label go
     * straight to the visibility call.
     */
    public k0_2(int value, String label) {
        a = 1;
        this.b = value;
        this.c = label;
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        return VisibilityTrackerImpl.a(b, (String) c);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        switch (a) {
            case 0:
                {
                    AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                    DefaultAnalyticsCollector.V((AnalyticsListener.EventTime) c, b, analyticsListener);
                    return;
                }
            default:
                {
                    io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
                    io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.e((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) c,
                            b, analyticsListener);
                    return;
                }
        }
    }

    /**
     * This constructor takes the kind directly. Passing 0 selects the ExoPlayer collector and any
     * other value the media3 one, and the target must be the EventTime type of that library.
     */
    public k0_2(Object target, int value, int kind) {
        a = kind;
        c = target;
        b = value;
    }
}
