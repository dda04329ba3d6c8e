/*
 * Pairs two objects for two unrelated interfaces. As a checked function it casts both to
 * CheckedFunction and hands them, with the input, to CheckedFunctionUtils.a. As a listener event
 * it passes an EventTime and DecoderCounters to collector method b.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;

public final class e0 implements ListenerSet.Event, CheckedFunction {
    public final Object a;
    public final Object b;

    public e0(Object first, Object second) {
        a = first;
        b = second;
    }

    @Override // com.smaato.sdk.video.fi.CheckedFunction
    public Object apply(Object obj) {
        // No kind field exists, so only the objects given to the constructor decide which method
        // can run without a ClassCastException.
        return CheckedFunctionUtils.a((CheckedFunction) a, (CheckedFunction) b, obj);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        DefaultAnalyticsCollector.b((AnalyticsListener.EventTime) a, (DecoderCounters) b, analyticsListener);
    }
}
