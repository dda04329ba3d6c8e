/*
 * Adapters for bundle restoring, value mapping and component resolving. The int chosen at
 * construction drives both apply and fromBundle_2, each through its own switch. Static helpers
 * compute a protobuf size sum, scale a float, build layout params, emit an error result into a
 * flow and append strings in order.
 */
package androidx.compose.animation;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.protobuf.CodedOutputStream;
import com.renlarix.sdk.exception.ErrorResult;
import com.renlarix.sdk.rx.FlowCollector;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.MediaFileParser;

import components.ComponentContainer;
import components.ComponentProvider;

import io.bidmachine.Function;

import java.util.concurrent.ScheduledExecutorService;

public final class e implements Bundleable.Creator, ComponentProvider, Function, CheckedFunction {
    /**
     * One value picks a branch in each switch separately. For example, kind 9 makes apply return
     * toString, while fromBundle_2 still takes its default branch.
     */
    public final int a;

    public e(int kind) {
        this.a = kind;
    }

    @Override
    public Object resolveComponent(ComponentContainer componentContainer) {
        return (ScheduledExecutorService)ExecutorsRegistrar.a.get();
    }

    @Override
    public Object apply(Object object) {
        switch (this.a) {
            default:
                // Every kind but 9 casts the argument to String, so any other type fails with
                // ClassCastException.
                return MediaFileParser.d((String)object);
            case 9:
                return object.toString();
        }
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        switch (this.a) {
            // Any kind other than 3 or 4 restores a SelectionOverride.
            default:
                return DefaultTrackSelector.SelectionOverride.a(bundle);
            case 3:
                return Tracks.Group.a(bundle);
            case 4:
                return AudioAttributes.a(bundle);
        }
    }

    public static float b(float value, float factor, float offset, float scale) {
        // Adds offset after multiplying and scales last, e.g. b(2, 3, 1, 0.5f) = (6 + 1) * 0.5 =
        // 3.5.
        return (value * factor + offset) * scale;
    }

    public static int c(int value, int firstSize, int secondSize, int thirdSize) {
        // The varint size treats value as unsigned, so 300 counts 2 bytes and any negative value
        // counts 5, before the three sizes are added.
        return CodedOutputStream.computeUInt32SizeNoTag(value) + firstSize + secondSize + thirdSize;
    }

    public static RelativeLayout.LayoutParams d(int width, int height, int rule) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // Only one rule is added. Anchor rules that need a sibling view id cannot be set through
        // this helper.
        layoutParams.addRule(rule);
        return layoutParams;
    }

    public static void e(FlowCollector flowCollector, Throwable throwable) {
        // Wraps the throwable instead of throwing it, so collectors receive failures as ordinary
        // emitted values.
        flowCollector.emit(new ErrorResult<>(throwable));
    }

    public static void f(StringBuilder stringBuilder, String first, String second, String third) {
        // Appends happen in argument order with no separators.
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
    }
}
