/*
 * Bundles a kind code with two objects and forwards them through four callback shapes. As a
 * parse-result consumer it passes an Icon.Builder and a List to IconParser.f. As a lazy value it
 * calls c_2.a_2.c with a BMError. As a listener event, kind 0 sends Tracks to the ExoPlayer
 * collector's T, and any other kind sends Metadata to the media3 collector's c. Only invoke reads
 * kind.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import io.bidmachine.displays.c_2;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

public final class i0_2 implements ListenerSet.Event, LazyValue, io.bidmachine.media3.common.util.ListenerSet.Event,
        NonNullConsumer {
    // Selects which collector callback this event forwards to.
    public final int a;
    public final Object b;
    public final Object c;

    public i0_2(int kind, Object first, Object second) {
        a = kind;
        b = first;
        c = second;
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public void accept(Object obj) {
        // accept ignores kind, so any instance used as a consumer must have been built with an
        // Icon.Builder in b and a List in c.
        ParseResult result = (ParseResult) obj;
        IconParser.f((Icon.Builder) b, (List) c, result);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // b must be a c_2.a_2 and c a BMError here, whatever the kind.
        return c_2.a_2.c((c_2.a_2) b, (BMError) c);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Every nonzero kind falls to the media3 branch, which needs a media3 EventTime in b and a
        // Metadata in c.
        switch (a) {
            case 0:
                {
                    AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                    DefaultAnalyticsCollector.T((AnalyticsListener.EventTime) b, (Tracks) c, analyticsListener);
                    return;
                }
            default:
                {
                    io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
                    io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.c((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) b,
                            (Metadata) c, analyticsListener);
                    return;
                }
        }
    }
}
