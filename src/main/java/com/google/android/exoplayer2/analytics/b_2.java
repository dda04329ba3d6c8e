/*
 * Holds one payload object and one long, and fills two roles. As a lazy value it passes them to
 * w_2.e, and as a listener event it passes them to collector method C.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.utils.lazy.LazyValue;

public final class b_2 implements ListenerSet.Event, LazyValue {
    public final Object b;
    public final long a;

    public b_2(Object payload, long timestamp) {
        b = payload;
        a = timestamp;
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // The payload must be a w_2 here, so an instance built around an EventTime can only be
        // used through invoke.
        return io.bidmachine.ads.networks.gam_dynamic.w_2.e((io.bidmachine.ads.networks.gam_dynamic.w_2) b, a);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // The payload must be an EventTime here, or the cast throws ClassCastException.
        DefaultAnalyticsCollector.C((AnalyticsListener.EventTime) b, a, analyticsListener);
    }
}
