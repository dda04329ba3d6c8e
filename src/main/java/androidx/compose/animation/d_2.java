/*
 * Fixed adapters that forward each interface method to one static call. Two Bundleable.Creator
 * interfaces from different packages are both implemented, so one restore method is named
 * fromBundle_2. Two static helpers open a pair of nested composer groups and report an error
 * message before starting a builder.
 */
package androidx.compose.animation;

import android.os.Bundle;

import androidx.compose.runtime.Composer;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.ComponentContainer;
import components.ComponentProvider;

import io.bidmachine.AdRequest;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.utils.lazy.LazyValue;

public final class d_2 implements Bundleable.Creator, ListenerSet.IterationFinishedEvent, LazyValue, io.bidmachine.media3.common.Bundleable.Creator, ComponentProvider {
    /**
     * Restores an object for the com.google.android.exoplayer2 creator interface, while fromBundle
     * below serves the other one.
     */
    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        return Timeline.a(bundle);
    }

    @Override
    public Object get() {
        return AdRequest.c();
    }

    @Override
    public void invoke(Object object, FlagSet flagSet) {
        // The cast requires each listener in the iterated set to be an AnalyticsListener.
        DefaultAnalyticsCollector.g((AnalyticsListener)object, flagSet);
    }

    @Override
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        return PlaybackParameters.a(bundle);
    }

    @Override
    public Object resolveComponent(ComponentContainer componentContainer) {
        return FirebaseSessionsRegistrar.a(componentContainer);
    }

    public static Object b(int outerKey, Composer composer, int innerKey) {
        // Opens outerKey first and innerKey inside it. Both groups remain open on return, so the
        // caller must end each one, inner first.
        composer.startReplaceableGroup(outerKey);
        composer.startReplaceableGroup(innerKey);
        return composer.rememberedValue();
    }

    public static StringBuilder c(Throwable throwable, com.mbridge.msdk.video.bt.component.a_2 handler, Object target, String prefix) {
        // The handler is told before the builder is made. The message is null for a throwable
        // built without one.
        handler.a(target, throwable.getMessage());
        return new StringBuilder(prefix);
    }
}
