/*
 * Packs two objects into one callback that can serve as a future resolver or as either kind of
 * listener-set callback. Each method casts target and value to different types, so an instance
 * only works in the role whose types it was built with, and a mismatched call throws
 * ClassCastException.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import sw.r0_2;

public final class a_2 implements CallbackToFutureAdapter.Resolver, ListenerSet.IterationFinishedEvent, ListenerSet.Event {

    public final Object target;
    public final Object value;

    public a_2(Object obj, Object value) {
        this.target = obj;
        this.value  = value;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Target must be an r0_2; whatever CoroutineAdapterKt.a returns is handed back to
        // CallbackToFutureAdapter unchanged.
        return CoroutineAdapterKt.a((r0_2) this.target, this.value, completer);
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener listener = (AnalyticsListener) obj;
        // Called once per listener, with target as the event time and value as the audio
        // attributes.
        DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) this.target, (AudioAttributes) this.value, listener);
    }

    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        AnalyticsListener listener = (AnalyticsListener) obj;
        // Called when an iteration finishes, with target as the collector, value as the player,
        // and the flag set of the events raised in that iteration.
        DefaultAnalyticsCollector.Z((DefaultAnalyticsCollector) this.target, (Player) this.value, listener, flagSet);
    }
}
