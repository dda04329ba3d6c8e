/*
 * Holds three objects and acts either as a parse-result consumer or as a listener event. As a
 * consumer, a, b and c are a VastTreeBuilder, a downstream consumer and a Logger, handed with the
 * result to VastTreeBuilder.b. As an event they are an EventTime, a Format and a
 * DecoderReuseEvaluation, passed to collector method d0.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.parser.ParseResult;

public final class j implements ListenerSet.Event, NonNullConsumer {
    public final Object a;
    public final Object b;
    public final Object c;

    public j(Object first, Object second, Object third) {
        a = first;
        b = second;
        c = third;
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public void accept(Object obj) {
        ParseResult result = (ParseResult) obj;
        VastTreeBuilder.b((VastTreeBuilder) a, (NonNullConsumer) b, (Logger) c, result);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // No kind field exists, so the constructor's arguments alone decide which interface can be
        // called without a ClassCastException.
        DefaultAnalyticsCollector.d0((AnalyticsListener.EventTime) a, (Format) b, (DecoderReuseEvaluation) c, analyticsListener);
    }
}
