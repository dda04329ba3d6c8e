/*
 * Serves several callback interfaces with an int selector, a, set at construction. Only
 * fromBundle_2 reads it; the other overrides make one fixed call. The static helpers add a varint
 * size to extra sizes and fold a string into a hash. They also format a list with a trailing
 * character and stamp a reporting event with the time, ad format and platform.
 */
package androidx.compose.ui.graphics;

import android.os.Bundle;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.datastore.preferences.protobuf.CodedOutputStream;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.media3.exoplayer.source.TrackGroupArray;

import java.util.List;

import net.pubnative.lite.sdk.analytics.ReportingEvent;

public final class a0_2 implements Interpolator, FeatureManager.Callback, ListenerSet.Event, Bundleable.Creator,
        TrackSelector.InvalidationListener, io.bidmachine.media3.common.Bundleable.Creator {
    /**
     * A value of 6 restores a HeartRating; any other value restores TrackSelectionParameters.
     */
    public final int a;

    public a0_2(int i) {
        this.a = i;
    }

    public static int a(int value, int baseSize, int extraSize, int extraBytes) {
        // For example, 300 needs 2 varint bytes, so (300, 4, 1, 1) gives 2 + 4 + 1 + 1 = 8.
        return CodedOutputStream.computeUInt32SizeNoTag(value) + baseSize + extraSize + extraBytes;
    }

    public static int b(int initialHash, int multiplier, String str) {
        // A null str throws NullPointerException. For example, "a" (hash 97) with seed 1 and
        // multiplier 31 gives 98 * 31 = 3038.
        return (str.hashCode() + initialHash) * multiplier;
    }

    public static String c(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    public static void d(ReportingEvent reportingEvent, String str, String str2) {
        // The time is read at call time, in epoch milliseconds, before format and platform are
        // set.
        reportingEvent.setTimestamp(System.currentTimeMillis());
        reportingEvent.setAdFormat(str);
        reportingEvent.setPlatform(str2);
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        switch (this.a) {
            case 6:
                return HeartRating.b(bundle);
            default:
                return TrackSelectionParameters.fromBundle(bundle);
        }
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.b(f);
    }

    /**
     * The listener is cast to Player.Listener and told a seek was processed; another type throws
     * ClassCastException.
     */
    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onSeekProcessed();
    }

    @Override
    public void onCompleted(boolean z) {
        AppEventsManager$start$1.b(z);
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.d();
    }

    @Override
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        // This media3 restore path ignores a.
        return TrackGroupArray.a(bundle);
    }
}
