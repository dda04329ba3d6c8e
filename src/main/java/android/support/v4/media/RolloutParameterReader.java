/*
 * Reads a rollout assignment from JSON, including a nested variant object, and also acts as a
 * mapping function and a bundle creator. Only fromBundle reads type. The parse method fills a
 * RolloutAssignment.Builder field by field and requires both ids inside the nested variant as soon
 * as that object ends. The static helpers log warnings, do integer arithmetic, append text and
 * drive a Compose call.
 */
package android.support.v4.media;

import android.os.Bundle;
import android.util.JsonReader;
import android.util.Log;

import androidx.arch.core.util.Function;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import com.applovin.impl.y4_2;

import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import functions.TernaryFunction;

import java.io.IOException;
import java.util.Objects;

import report.RolloutAssignment;
import report.RolloutVariant;

public final class RolloutParameterReader implements Function, Bundleable.Creator, json.JsonTransform.ObjectParser {
    // Selects which behaviour the shared interface methods perform.
    public final int type;

    public RolloutParameterReader(int i) {
        this.type = i;
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Ignores type and delegates to b_2.u.
        return com.applovin.impl.sdk.ad.b_2.u((y4_2) obj);
    }

    @Override // json.JsonTransform.ObjectParser
    public Object parse(JsonReader jsonReader) throws IOException {
        RolloutAssignment.Builder builder = new RolloutAssignment.Builder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                // Keys may come in any order, and a repeated key overwrites the earlier value in
                // the builder.
                case "parameterKey": {
                    String nextString3 = jsonReader.nextString();
                    Objects.requireNonNull(nextString3, "Null parameterKey");
                    builder.parameterKey = nextString3;
                    break;
                }
                case "templateVersion":
                    builder.templateVersion = jsonReader.nextLong();
                    // Bit 1 marks the version as read, so a version of 0 still counts as present.
                    builder.setFlags |= 1;
                    break;
                case "rolloutVariant": {
                    // The variant is a nested object read in full here. Its unknown keys are
                    // skipped the same way as at the outer level.
                    jsonReader.beginObject();
                    String str = null;
                    String str2 = null;
                    while (jsonReader.hasNext()) {
                        String nextName2 = jsonReader.nextName();
                        if (!nextName2.equals("variantId")) {
                            if (!nextName2.equals("rolloutId")) {
                                jsonReader.skipValue();
                            } else {
                                String nextString = jsonReader.nextString();
                                Objects.requireNonNull(nextString, "Null rolloutId");
                                str2 = nextString;
                            }
                        } else {
                            String nextString2 = jsonReader.nextString();
                            Objects.requireNonNull(nextString2, "Null variantId");
                            str = nextString2;
                        }
                    }
                    jsonReader.endObject();
                    // This check fires before the outer object is finished, so the reader is left
                    // inside it. For example, a variant with only rolloutId gives "Missing
                    // required properties: variantId".
                    if (str2 == null || str == null) {
                        StringBuilder sb = new StringBuilder();
                        if (str2 == null) {
                            sb.append(" rolloutId");
                        }
                        if (str == null) {
                            sb.append(" variantId");
                        }
                        throw new IllegalStateException(MemoryRegionReader.missingPropertiesMessage("Missing required properties:", sb));
                    }
                    // The constructor takes rolloutId first and variantId second, the reverse of
                    // the order they were checked in.
                    builder.rolloutVariant = new RolloutVariant(str2, str);
                    break;
                }
                case "parameterValue": {
                    String nextString4 = jsonReader.nextString();
                    Objects.requireNonNull(nextString4, "Null parameterValue");
                    builder.parameterValue = nextString4;
                    break;
                }
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // The outer fields are not checked here; the method returns whatever builder.build()
        // gives.
        return builder.build();
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // Type 5 builds a MediaItem.LocalConfiguration, and type 6 builds Tracks. Every other type
        // builds DefaultTrackSelector.Parameters.
        switch (this.type) {
            case 5:
                return MediaItem.LocalConfiguration.a(bundle);
            case 6:
                return Tracks.a(bundle);
            default:
                return DefaultTrackSelector.Parameters.a(bundle);
        }
    }

    public static void logWarning(int i, String str, String str2) {
        // str2 is the log tag, and the message is str followed by i.
        Log.w(str2, new StringBuilder(str).append(i).toString());
    }

    public static int subtractProduct(int i, int i2, int i3, int i4) {
        // For example, (2, 3, 4, 100) gives 100 - (2 + 3) * 4 = 80. Overflow wraps.
        return i4 - ((i + i2) * i3);
    }

    public static String appendObject(StringBuilder sb, Object obj, String str) {
        // Mutates the caller's builder and returns its whole contents, not just the appended part.
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    public static String appendStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static void invokeAndStartGroup(int i, TernaryFunction composableT, SkippableUpdater skippableUpdater, Composer composer, int i2) {
        // The composable runs first. The replaceable group keyed by i2 is opened afterwards, and
        // the caller must close it later.
        composableT.invoke(skippableUpdater, composer, i);
        composer.startReplaceableGroup(i2);
    }
}
