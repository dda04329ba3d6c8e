/*
 * Reads a JSON object holding "filename" and Base64 "contents" into a FileEntry, and also serves
 * as a bundle creator, a VAST resource parser and an analytics iteration callback. Only fromBundle
 * reads type. The parse method consumes the whole object before it checks which required fields
 * were seen, and then reports every missing name in one exception. The static helpers log, build
 * strings, read the Compose density and collect string pairs.
 */
package android.support.v4.media;

import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Pair;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.CompositionLocalsKt;

import com.mbridge.msdk.foundation.tools.o0_2;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;

import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.StreamKey;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import report.FileEntry;

public final class FileEntryAdapter implements Bundleable.Creator, ListenerSet.IterationFinishedEvent, json.JsonTransform.ObjectParser, CheckedFunction {
    // Selects which behaviour the shared interface methods perform.
    public final int type;

    public FileEntryAdapter(int i) {
        this.type = i;
    }

    @Override // com.smaato.sdk.video.fi.CheckedFunction
    public Object apply(Object obj) {
        // Ignores type and passes the String to StaticResourceParser.b.
        return StaticResourceParser.b((String) obj);
    }

    @Override // json.JsonTransform.ObjectParser
    public Object parse(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String str = null;
        byte[] bArr = null;
        // Fields may come in any order, unknown keys are skipped, and if a key repeats the later
        // value replaces the earlier one.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (!nextName.equals("filename")) {
                if (!nextName.equals("contents")) {
                    jsonReader.skipValue();
                } else {
                    // Only the decoded bytes are kept, not the Base64 text.
                    byte[] decode = Base64.decode(jsonReader.nextString(), 2);
                    Objects.requireNonNull(decode, "Null contents");
                    bArr = decode;
                }
            } else {
                String nextString = jsonReader.nextString();
                Objects.requireNonNull(nextString, "Null filename");
                str = nextString;
            }
        }
        jsonReader.endObject();
        // The check runs after endObject, so the reader is already past this object when the
        // exception is thrown. With both fields absent the message is "Missing required
        // properties: filename contents".
        if (str == null || bArr == null) {
            StringBuilder sb = new StringBuilder();
            if (str == null) {
                sb.append(" filename");
            }
            if (bArr == null) {
                sb.append(" contents");
            }
            throw new IllegalStateException(MemoryRegionReader.missingPropertiesMessage("Missing required properties:", sb));
        }
        return new FileEntry(str, bArr);
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // Type 6 builds a StreamKey, and every other type builds TrackSelectionParameters.
        switch (this.type) {
            case 6:
                return StreamKey.fromBundle(bundle);
            default:
                return TrackSelectionParameters.fromBundle(bundle);
        }
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        // Forwards each listener and the event flags to DefaultAnalyticsCollector.h.
        DefaultAnalyticsCollector.h((AnalyticsListener) obj, flagSet);
    }

    public static void logExceptionMessage(Exception exc, StringBuilder sb, String str) {
        // If getMessage returns null, StringBuilder appends the text "null". The str argument is
        // passed first to o0_2.b, followed by the built text.
        sb.append(exc.getMessage());
        o0_2.b(str, sb.toString());
    }

    public static Object consumeDensity(Composer composer, int i) {
        // Opens a replaceable group keyed by i before reading LocalDensity, so the caller must
        // close that group afterwards to keep the composer balanced.
        composer.startReplaceableGroup(i);
        return composer.consume(CompositionLocalsKt.getLocalDensity());
    }

    public static String prefixed(Object obj, String str) {
        // For example, prefixed(42, "id=") gives "id=42".
        return new StringBuilder(str).append(obj).toString().toString();
    }

    public static String appendInt(StringBuilder sb, String str, int i) {
        // The int is appended before str, the reverse of the parameter order.
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder concatAll(String str, String str2, String str3, String str4, String str5) {
        // Returns the builder so callers can keep appending.
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static void addPair(String str, String str2, ArrayList arrayList) {
        arrayList.add(new Pair(str, str2));
    }
}
