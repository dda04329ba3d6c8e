/*
 * Carries a kind code and two objects to either an analytics listener or a device-info callback.
 * As a listener event, kind 0 sends an EventTime and a List to the ExoPlayer collector's g0. Any
 * other kind sends a media3 EventTime and Player.Commands to the media3 collector's k. When device
 * info loads, b and c are read instead as a String and an initialisation listener and passed to
 * HyBid.b.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.media3.common.Player;

import java.util.List;

import net.pubnative.lite.sdk.DeviceInfo;
import net.pubnative.lite.sdk.HyBid;

public final class h0_2 implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event,
        DeviceInfo.Listener {
    // Selects which collector callback this event forwards to.
    public final int a;
    public final Object b;
    public final Object c;

    public h0_2(int kind, Object first, Object second) {
        a = kind;
        b = first;
        c = second;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Only 0 is matched, so any nonzero kind takes the media3 path, and the listener must then
        // be a media3 AnalyticsListener or the cast throws.
        switch (a) {
            case 0:
                {
                    AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                    DefaultAnalyticsCollector.g0((AnalyticsListener.EventTime) b, (List) c, analyticsListener);
                    return;
                }
            default:
                {
                    io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
                    io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.k((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) b,
                            (Player.Commands) c, analyticsListener);
                    return;
                }
        }
    }

    /**
     * Runs whatever the kind, so an instance used for this callback needs a String in b and a
     * HyBid.InitialisationListener in c.
     */
    @Override // net.pubnative.lite.sdk.DeviceInfo.Listener
    public void onInfoLoaded() {
        HyBid.b((String) b, (HyBid.InitialisationListener) c);
    }
}
