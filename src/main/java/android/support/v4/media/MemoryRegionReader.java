/*
 * Parses a JSON object into a BinaryImage and also acts as a mapping function, bundle creators, a
 * component factory and a deferred handler. The type field, set by either constructor, chooses the
 * branch in apply, fromBundle_2 and fromBundle. The parse method records the two numeric fields in
 * bit flags because a present value of 0 cannot be told apart from an absent one.
 * missingPropertiesMessage builds the error text for the other readers in this package.
 */
package android.support.v4.media;

import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.JsonReader;
import android.util.Log;

import androidx.arch.core.util.Function;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Density;

import com.applovin.impl.u2;
import com.applovin.impl.y4_2;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.gms.internal.ads.zzdo;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.UIUtils;

import components.ComponentContainer;
import components.ComponentFactory;

import deferred.Deferred;
import deferred.Provider;

import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.VideoSize;

import functions.BinaryFunction;

import java.io.IOException;
import java.util.Objects;

import report.BinaryImage;
import report.ReportEncoding;

import rollouts.RolloutsRegistrar;

public final class MemoryRegionReader implements Function, Bundleable.Creator, com.smaato.sdk.core.util.fi.Function, Deferred.DeferredHandler, io.bidmachine.media3.common.Bundleable.Creator, json.JsonTransform.ObjectParser, ComponentFactory {
    // Selects which behaviour the shared interface methods perform.
    public final int type;

    public MemoryRegionReader(int i) {
        this.type = i;
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Type 3 delegates to u2.w, and type 9 passes DisplayMetrics to UIUtils.b. Any other type
        // returns the Param's name.
        switch (this.type) {
            case 3:
                return u2.w((y4_2) obj);
            case 9:
                return UIUtils.b((DisplayMetrics) obj);
            default:
                return ((Param) obj).getName();
        }
    }

    @Override // json.JsonTransform.ObjectParser
    public Object parse(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        // These longs start at 0. The flags, not these values, show whether each field was read.
        long j = 0;
        long j2 = 0;
        String str = null;
        String str2 = null;
        // Bit 1: baseAddress read, bit 2: size read.
        byte setFlags = 0;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "name": {
                    String nextString = jsonReader.nextString();
                    Objects.requireNonNull(nextString, "Null name");
                    str = nextString;
                    break;
                }
                case "size":
                    j2 = jsonReader.nextLong();
                    setFlags = (byte) (setFlags | 2);
                    break;
                case "uuid": {
                    // "uuid" is optional: the Base64 text is decoded and turned into a String with
                    // ReportEncoding.CHARSET, and when the key is absent str2 stays null and is
                    // passed on as null.
                    byte[] decode = Base64.decode(jsonReader.nextString(), 2);
                    str2 = new String(decode, ReportEncoding.CHARSET);
                    break;
                }
                case "baseAddress":
                    j = jsonReader.nextLong();
                    setFlags = (byte) (setFlags | 1);
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Both bits (1 | 2 = 3) and a name are needed. The uuid is not required.
        if (setFlags == 3 && str != null) {
            return new BinaryImage(str, str2, j, j2);
        }
        // Names are added in a fixed order. For example, an object with only "name" leaves
        // setFlags at 0 and gives "Missing required properties: baseAddress size".
        StringBuilder sb = new StringBuilder();
        if ((setFlags & 1) == 0) {
            sb.append(" baseAddress");
        }
        if ((setFlags & 2) == 0) {
            sb.append(" size");
        }
        if (str == null) {
            sb.append(" name");
        }
        throw new IllegalStateException(missingPropertiesMessage("Missing required properties:", sb));
    }

    @Override // components.ComponentFactory
    public Object create(ComponentContainer componentContainer) {
        // Builds the component by passing the container to FirebaseSessionsRegistrar.f.
        return FirebaseSessionsRegistrar.f(componentContainer);
    }

    @Override // deferred.Deferred.DeferredHandler
    public void handle(Provider provider) {
        ((RolloutsRegistrar) provider.get()).register();
        // Level 3 is Log.DEBUG, so the message is skipped unless debug logging is enabled for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        // Type 5 builds a StarRating, and every other type builds a ColorInfo.
        switch (this.type) {
            case 5:
                return StarRating.b(bundle);
            default:
                return ColorInfo.a(bundle);
        }
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        // Type 11 builds a MediaItem.SubtitleConfiguration, and every other type builds a
        // VideoSize.
        switch (this.type) {
            case 11:
                return MediaItem.SubtitleConfiguration.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    public MemoryRegionReader(com.moloco.sdk.acm.db.a_2 database) {
        // Type 10 matches no case, so apply, fromBundle_2 and fromBundle all take their default
        // branches for instances built this way.
        this.type = 10;
    }

    public static int combineHash(long j, int i, int i2) {
        // Overflow wraps. For example, Long.hashCode(5L) is 5, so i = 1 and i2 = 31 give (5 + 1) *
        // 31 = 186.
        return (Long.hashCode(j) + i) * i2;
    }

    public static Bundle bundleWithString(int i, String str, String str2) {
        // i sets the Bundle's initial capacity, not its contents.
        Bundle bundle = new Bundle(i);
        bundle.putString(str, str2);
        return bundle;
    }

    public static BinaryFunction setMeasurePolicyAndDensity(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer composer2, Density density) {
        // The measure policy goes to composer and the density goes to composer2. The returned
        // layout-direction setter is left for the caller to apply next.
        Updater.set_impl_2(composer, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(composer2, density, companion.getSetDensity());
        return companion.getSetLayoutDirection();
    }

    public static String concatWithCapacity(int i, int i2, String str) {
        // i is only the builder's starting capacity and does not appear in the text. For example,
        // (16, 7, "n=") gives "n=7".
        return new StringBuilder(i).append(str).append(i2).toString();
    }

    public static String concat(String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String missingPropertiesMessage(String str, StringBuilder sb) {
        // Each name the callers append starts with a space, so the result reads like "Missing
        // required properties: name".
        return new StringBuilder(str).append((Object) sb).toString();
    }

    public static void logMessageWithInt(int i, String str, String str2) {
        // str2 goes first to zzdo.zzf, and the message is str followed by i.
        zzdo.zzf(str2, new StringBuilder(str).append(i).toString());
    }
}
