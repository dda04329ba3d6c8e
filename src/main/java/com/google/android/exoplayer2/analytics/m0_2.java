/*
 * Bundles a kind code with two objects and forwards them through three callback shapes. Kind
 * chooses the target in both accept and invoke. As a consumer, kind 4 passes a VastResult with a
 * HashSet and a downstream consumer, kind 5 feeds an Ad.Builder, and every other kind feeds an
 * InLine.Builder. As a listener event, kind 0 reaches the ExoPlayer collector's E, kind 2 the
 * media3 collector's m, and any other kind the media3 collector's f0. The lazy value ignores kind
 * and calls GAMLoader.e.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastResult;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import io.bidmachine.NetworkAdUnit;
import io.bidmachine.ads.networks.gam.GAMLoader;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.HashSet;
import java.util.List;

public final class m0_2 implements ListenerSet.Event, LazyValue, io.bidmachine.media3.common.util.ListenerSet.Event,
        NonNullConsumer {
    // Selects which wrapped callback this instance forwards to.
    public final int a;
    public final Object b;
    public final Object c;

    public m0_2(int kind, Object first, Object second) {
        a = kind;
        b = first;
        c = second;
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public void accept(Object obj) {
        // The two switches share kind but not its meaning. Kind 0, for example, means media-load
        // data in invoke but InLine parsing here, so an instance only works through the interface
        // its kind and arguments were chosen for.
        switch (a) {
            case 4:
                {
                    VastResult result = (VastResult) obj;
                    VastTreeBuilder.a((HashSet) b, (NonNullConsumer) c, result);
                    return;
                }
            case 5:
                {
                    // Kind 5 casts the input to a ParseResult, while kind 4 above expects a
                    // VastResult.
                    ParseResult result = (ParseResult) obj;
                    AdParser.a((Ad.Builder) b, (List) c, result);
                    return;
                }
            default:
                {
                    // Any kind other than 4 and 5, including 0 and 2, takes this branch and needs
                    // an InLine.Builder and a List.
                    ParseResult result = (ParseResult) obj;
                    InLineParser.f((InLine.Builder) b, (List) c, result);
                    return;
                }
        }
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // b must be a NetworkAdUnit and c an InternalGAMAd, whatever the kind.
        return GAMLoader.e((NetworkAdUnit) b, (InternalGAMAd) c);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Kind 0 is the only ExoPlayer path. Kind 2 and the default both use media3 listeners and
        // differ only in whether c is a MediaLoadData or a DecoderCounters.
        switch (a) {
            case 0:
                {
                    AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                    DefaultAnalyticsCollector.E((AnalyticsListener.EventTime) b, (MediaLoadData) c, analyticsListener);
                    return;
                }
            case 2:
                {
                    io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
                    io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.m((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) b,
                            (io.bidmachine.media3.exoplayer.source.MediaLoadData) c, analyticsListener);
                    return;
                }
            default:
                {
                    io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
                    io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.f0((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) b,
                            (DecoderCounters) c, analyticsListener);
                    return;
                }
        }
    }
}
