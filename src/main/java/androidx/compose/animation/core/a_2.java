/*
 * Fixed adapters with no selector state: each interface method forwards to one static call. The
 * HLS factory passes all seven arguments through unchanged, and the component provider hands back
 * a shared scheduled executor. Static helpers turn a position code into Gravity flags and build
 * short labels with a StringBuilder.
 */
package androidx.compose.animation.core;

import android.net.Uri;

import com.applovin.mediation.MaxAdFormat;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import components.ComponentContainer;
import components.ComponentProvider;

import io.bidmachine.core.Utils;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.util.TimestampAdjuster;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.hls.HlsExtractorFactory;
import io.bidmachine.media3.exoplayer.hls.HlsMediaChunkExtractor;
import io.bidmachine.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;
import io.bidmachine.media3.extractor.ExtractorInput;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public final class a_2 implements ComponentProvider, LazyValue, HlsExtractorFactory {
    @Override
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput, PlayerId playerId) {
        return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }

    @Override
    public Object resolveComponent(ComponentContainer componentContainer) {
        // Reads the executor from a holder on ExecutorsRegistrar each time, so repeated
        // resolutions return whatever that holder yields.
        return (ScheduledExecutorService)ExecutorsRegistrar.c.get();
    }

    @Override
    public Object get() {
        return Utils.a();
    }

    // Maps a position code to its Gravity flags.
    public static int b(int position) {
        // Only codes 1 through 7 are valid; for example, b(4) returns 17 and b(2) returns 49.
        switch (position) {
            case 1:
                return 51;
            case 2:
                return 49;
            case 3:
                return 53;
            case 4:
                return 17;
            case 5:
                return 83;
            case 6:
                return 81;
            case 7:
                return 85;
            default:
                // Codes 0, negatives and anything above 7 end up here, and throw null raises a
                // NullPointerException.
                throw null;
        }
    }

    public static String c(String prefix, int number, char suffix) {
        // Joins the parts with no separator, e.g. c("id", 42, ';') gives "id42;".
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    public static void d(MaxAdFormat maxAdFormat, StringBuilder stringBuilder, String suffix) {
        // Writes into the caller's builder and returns nothing, so the caller reads the result
        // from the same builder.
        stringBuilder.append(maxAdFormat.getLabel());
        stringBuilder.append(suffix);
    }
}
