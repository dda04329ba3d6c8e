/*
 * Holds an int selector, a, set at construction. Only onCompleted reads it, to choose between two
 * static completion handlers. The other overrides forward directly. The static helpers check a
 * 1..4 code, fold a boolean into a hash, size a protobuf string, set up a bg_2 from a string, and
 * join text.
 */
package androidx.compose.foundation;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.bytedance.sdk.openadsdk.vb.IL.bg_2;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.LazyStringList;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;

import java.lang.reflect.Constructor;
import java.util.List;

public final class c_2 implements Interpolator, FeatureManager.Callback,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Consumer {
    /**
     * The value 5 routes onCompleted to AppEventsManager$start$1.c. Every other value routes to
     * ActivityLifecycleTracker.c.
     */
    public final int a;

    public c_2(int i) {
        this.a = i;
    }

    // Accepts only 1..4; any other value throws.
    public static int a(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        return 4;
                    }
                    // throw null raises a NullPointerException, so inputs such as 0 or 5 fail
                    // here.
                    throw null;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    public static int b(int initialHash, int multiplier, boolean b) {
        // Boolean.hashCode is 1231 for true and 1237 for false. For example, (0, 31, true) gives
        // 1231 * 31 = 38161.
        return (Boolean.hashCode(b) + initialHash) * multiplier;
    }

    public static int c(LazyStringList lazyStringList, int i, int i2) {
        // Adds the untagged encoded size of element i to the running total i2.
        return GeneratedMessageV3.computeStringSizeNoTag(lazyStringList.getRaw(i)) + i2;
    }

    public static bg_2 d(String str) {
        bg_2 instance = new bg_2();
        // IL is applied to the new instance before it is returned.
        instance.IL(str);
        return instance;
    }

    public static String e(String str, String str2, String str3, String str4) {
        // A null str throws NullPointerException in the constructor. Later null arguments append
        // as "null".
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    public static void f(StringBuilder sb, List list, String str, List list2, String str2) {
        // Each list is appended through its toString form, for example [a, b].
        sb.append(list);
        sb.append(str);
        sb.append(list2);
        sb.append(str2);
    }

    @Override
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.h(f);
    }

    @Override
    public void onCompleted(boolean z) {
        switch (this.a) {
            case 5:
                AppEventsManager$start$1.c(z);
                return;
            default:
                ActivityLifecycleTracker.c(z);
                return;
        }
    }

    /**
     * Casts the argument and signals that DRM keys were restored. Any other type throws
     * ClassCastException.
     */
    @Override
    public void accept(Object dispatcher) {
        ((DrmSessionEventListener.EventDispatcher) dispatcher).drmKeysRestored();
    }
}
