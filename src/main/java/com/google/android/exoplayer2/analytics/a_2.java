package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Carries an analytics event time and a long value to each AnalyticsListener in a ListenerSet. An
 * event type code picks which collector callback receives them, and the same two values go to that
 * callback whichever one it is.
 */
public final class a_2 implements ListenerSet.Event {
    // Selects which collector callback this event forwards to.
    public final int a;
    public final AnalyticsListener.EventTime b;
    public final long c;

    public a_2(AnalyticsListener.EventTime eventTime, int eventType, long value) {
        a = eventType;
        b = eventTime;
        c = value;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int eventType = a;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Type 0 goes to collector method S. Every other value, not just 1, falls to H with the
        // same arguments.
        switch (eventType) {
            case 0:
                DefaultAnalyticsCollector.S(b, c, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.H(b, c, analyticsListener);
                return;
        }
    }
}
