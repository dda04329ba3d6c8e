// Stand-in for BidMachine's bundled media3 MediaParserHlsMediaChunkExtractor: its shrunk factory step
// (a) that a merged callback of the project calls. No stream is played here: it gives no extractor.
package io.bidmachine.media3.exoplayer.hls;

import android.net.Uri;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.util.TimestampAdjuster;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.extractor.ExtractorInput;

import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public final class MediaParserHlsMediaChunkExtractor {
    private MediaParserHlsMediaChunkExtractor() {
    }

    public static HlsMediaChunkExtractor a(Uri uri, Format format, List muxedCaptionFormats, TimestampAdjuster timestampAdjuster,
            Map responseHeaders, ExtractorInput sniffingExtractorInput, PlayerId playerId) {
        return null;
    }
}
