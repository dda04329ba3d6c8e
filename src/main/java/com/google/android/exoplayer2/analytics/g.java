/*
 * Bundles a kind code with two objects and routes them through several callback interfaces. As a
 * parse-result consumer it hands two Lists to VastTreeParser.b. As a lazy value it calls w_2.d. As
 * a listener event it targets either the ExoPlayer or the media3 analytics collector. Only invoke
 * reads kind, which fixes both the collector method and the types that b and c must have.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VastTreeParser;

import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

public final class g implements ListenerSet.Event, LazyValue, io.bidmachine.media3.common.util.ListenerSet.Event,
        NonNullConsumer {
    // Selects which collector callback this event forwards to.
    public final int a;
    public final Object b;
    public final Object c;

    public g(int kind, Object first, Object second) {
        a = kind;
        b = first;
        c = second;
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public void accept(Object obj) {
        // This method ignores kind, so an instance used as a consumer must hold a List in both b
        // and c.
        ParseResult result = (ParseResult) obj;
        VastTreeParser.b((List) b, (List) c, result);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // b must be a w_2 and c a String, whatever kind was given.
        return io.bidmachine.ads.networks.gam_dynamic.w_2.d((io.bidmachine.ads.networks.gam_dynamic.w_2) b, (String) c);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Kinds 0 and 1 cast the listener to the ExoPlayer AnalyticsListener, with c as an
        // Exception for 0 or a PlaybackException for 1. Kind 3 uses the media3 types with a media3
        // PlaybackException.
        switch (a) {
            case 0:
                {
                    AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                    DefaultAnalyticsCollector.Y((AnalyticsListener.EventTime) b, (Exception) c, analyticsListener);
                    return;
                }
            case 1:
                {
                    AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                    DefaultAnalyticsCollector.h((AnalyticsListener.EventTime) b, (PlaybackException) c, analyticsListener);
                    return;
                }
            case 3:
                {
                    io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
                    io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.D((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) b,
                            (io.bidmachine.media3.common.PlaybackException) c, analyticsListener);
                    return;
                }
            // There is no case 2, so kind 2, like any other unlisted value, lands here and must
            // carry a media3 EventTime in b and a String in c.
            default:
                {
                    io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
                    io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.l((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) b,
                            (String) c, analyticsListener);
                    return;
                }
        }
    }
}
