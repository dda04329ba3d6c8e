/*
 * One class stands in for many single-method callbacks at once: the int passed to the constructor
 * selects which delegate each shared interface method calls. The methods that switch read this
 * value on every call, while the others ignore it and always do the same thing. The static helpers
 * are separate and need no instance: they build strings, fill a map, or fetch a setting for their
 * callers.
 */
package ads;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.rendering.internal.p_2;

import java.util.HashMap;

import lang.Unit;

/**
 * The type never changes after construction, so one instance always takes the same branch in every
 * switching method.
 */
public final class SwitchAdapter implements platform.PlatformInfo.ValueExtractor, Bundleable.Creator, Function, Executable, io.bidmachine.media3.common.Bundleable.Creator, io.bidmachine.rendering.utils.Executable, CheckedFunction, actions.Action {
    // Selects which behaviour the shared interface methods perform.
    public final int type;

    public SwitchAdapter(int i) {
        this.type = i;
    }

    /**
     * Type 5 calls TextUtils.a on a ParameterValuePair and type 11 calls RegistryXmlParser.a on a
     * String. Any other type casts the input to Throwable and returns Unit.INSTANCE, so a
     * non-Throwable input fails with ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 5:
                return TextUtils.a((UrlQuerySanitizer.ParameterValuePair) obj);
            case 11:
                return RegistryXmlParser.a((String) obj);
            default:
                Throwable th = (Throwable) obj;
                return Unit.INSTANCE;
        }
    }

    @Override // platform.PlatformInfo.ValueExtractor
    public String extract(Context context) {
        int i = Build.VERSION.SDK_INT;
        // The checks run in a fixed order (television, watch, automotive, embedded), and the first
        // feature found wins: a device that reports both television and watch yields "tv". The
        // embedded check only runs on API 26 or newer. With no match the result is an empty
        // string.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (i < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded";
    }

    @Override
    public void execute(Object obj) {
        // Type 6 calls processFillAd on an AdProcessCallback, and every other type casts the input
        // to p_2 and calls f.
        switch (this.type) {
            case 6:
                ((AdProcessCallback) obj).processFillAd();
                return;
            default:
                ((p_2) obj).f();
                return;
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        // Ignores type: every instance delegates to DeviceInfo.a.
        return DeviceInfo.a(bundle);
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        // Type 7 builds a MediaItem.AdsConfiguration, and every other type builds a
        // Timeline.Period.
        switch (this.type) {
            case 7:
                return MediaItem.AdsConfiguration.a(bundle);
            default:
                return Timeline.Period.a(bundle);
        }
    }

    public static com.mbridge.msdk.setting.g getSetting(com.mbridge.msdk.setting.h manager) {
        // Passes the value returned by c_2.n().b() to manager.d and returns its result.
        return manager.d(com.mbridge.msdk.foundation.controller.c_2.n().b());
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // Mutates the caller's builder, so sb keeps the appended label after the call.
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String concatenate(String str, int i, String str2, int i2, String str3) {
        // For example, concatenate("w=", 3, ", h=", 4, ";") gives "w=3, h=4;".
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3).toString();
    }

    public static void putEntries(int i, HashMap map, String str, int i2, String str2) {
        // The two ints are autoboxed. If str equals str2, the second put overwrites the first and
        // the key keeps i2.
        map.put(str, i);
        map.put(str2, i2);
    }
}
