/*
 * Groups one-step static helpers with adapters for seven interfaces. Each override passes its
 * argument to one static method, except onEvent, which does nothing. The helpers combine ints in a
 * hash style, write protobuf strings, build strings and maps, and log warnings. The class has no
 * fields, so any instance behaves the same for every interface.
 */
package androidx.compose.foundation;

import android.os.Bundle;

import androidx.compose.ui.unit.Dp;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import callbacks.Event;
import callbacks.Notifier;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.LazyStringList;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.video.VideoSize;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;
import com.vungle.ads.internal.util.FileUtility;

import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.Log;
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class b_2 implements Interpolator, FeatureManager.Callback, Bundleable.Creator, IInvocationCallbackInvoker,
        FileUtility.ObjectInputStreamProvider, Notifier.Listener, Consumer {
    public static int a(float dimension, int seed, int multiplier) {
        // This is one hash-combining step, for example (hash + 7) * 31. Int overflow wraps
        // silently.
        return (Dp.hashCode_impl(dimension) + seed) * multiplier;
    }

    public static int b(int first, int second, int third, int fourth) {
        // For example, (2, 3, 4, 5) gives 2*3 + 4 + 5 = 15.
        return (first * second) + third + fourth;
    }

    public static int d(LazyStringList lazyStringList, int i, CodedOutputStream codedOutputStream, int i2, int i3,
            int elementCount) throws IOException {
        // Writes list element i under field number i2. The result is the running size i3 plus
        // elementCount, not the written length. i is not range-checked here.
        GeneratedMessageV3.writeString(codedOutputStream, i2, lazyStringList.getRaw(i));
        return i3 + elementCount;
    }

    public static String e(StringBuilder sb, Integer num, String str) {
        // Appends to the caller's builder, which keeps the added text afterward. A null Integer
        // appends "null".
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    public static HashMap f(String str, String str2, String str3, String str4) {
        // If str equals str3, the second put replaces the first, which leaves one entry mapped to
        // str4.
        HashMap hashMap = new HashMap();
        hashMap.put(str, str2);
        hashMap.put(str3, str4);
        return hashMap;
    }

    public static Map g() {
        // Each call returns a new map. Iterating it still needs manual locking on the returned
        // map.
        return Collections.synchronizedMap(new HashMap());
    }

    public static void h(String str, String str2, String str3) {
        // Logs str followed by str2 at warning level, under tag str3.
        Log.w(str3, new StringBuilder(str).append(str2).toString());
    }

    public static void i(HashMap hashMap, String str, Integer num, int i, String str2) {
        // The second value is autoboxed. If the keys match, only i remains.
        hashMap.put(str, num);
        hashMap.put(str2, i);
    }

    @Override
    public void onEvent(Event event) {
    }

    @Override
    public void onCompleted(boolean z) {
        AppEventsManager$start$1.n(z);
    }

    @Override
    public ObjectInputStream provideObjectInputStream(InputStream inputStream) throws IOException {
        return FileUtility.a(inputStream);
    }

    @Override
    public void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.a(f);
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        return VideoSize.a(bundle);
    }

    @Override
    public void accept(Object dispatcher) {
        // Casts the argument, so an object that is not an EventDispatcher throws
        // ClassCastException.
        DefaultDrmSession.b((DrmSessionEventListener.EventDispatcher) dispatcher);
    }
}
