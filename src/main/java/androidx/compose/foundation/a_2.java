/*
 * Groups one-step static helpers with two callback adapters. The helpers set a view configuration
 * on a composer, look up a protobuf message type, compute a float product, and build maps or a
 * string builder. Each callback forwards its argument unchanged to one static handler. The class
 * has no fields, so its calls share no state and need no order.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ViewConfiguration;

import com.explorestack.protobuf.DescriptorProtos;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.ironsource.l9_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.api.SDKConfigAPiClient;

public final class a_2 implements FeatureManager.Callback, SDKConfigAPiClient.AtomConfigListener {
    public static SkippableUpdater b(ComposeUiNode.Companion companion, Composer composer,
            ViewConfiguration viewConfiguration, Composer composer2) {
        // The configuration is set on composer, but the returned updater wraps composer2.
        Updater.set_impl_2(composer, viewConfiguration, companion.getSetViewConfiguration());
        return SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer2));
    }

    public static Object c(int i) {
        // Indexes the list directly, so an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return DescriptorProtos.getDescriptor().getMessageTypes().get(i);
    }

    public static float a(float startValue, float targetValue, float scale, float interpolationFactor) {
        // For example, (2, 3, 10, 0.5) gives (10 - 6) * 0.5 = 2.
        return (scale - (startValue * targetValue)) * interpolationFactor;
    }

    public static StringBuilder d(String str, Throwable th) {
        l9_2.d().a(th);
        return new StringBuilder(str);
    }

    public static Map e(HashMap hashMap) {
        // Copying first keeps later edits to the argument out of the read-only result.
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void f(int i, HashMap hashMap, String str, int i2, String str2) {
        // If str equals str2, the second put replaces the first, which leaves one entry holding
        // i2.
        hashMap.put(str, i);
        hashMap.put(str2, i2);
    }

    @Override
    public void onAtomValueFetched(Boolean bool) {
        HyBid.a(bool);
    }

    @Override
    public void onCompleted(boolean z) {
        AppEventsManager$start$1.h(z);
    }
}
