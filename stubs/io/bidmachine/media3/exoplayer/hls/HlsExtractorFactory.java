// Stand-in for BidMachine's bundled media3 io.bidmachine.media3.exoplayer.hls.HlsExtractorFactory, which
// a merged callback of the project implements. No stream is played here.
package io.bidmachine.media3.exoplayer.hls;

import android.net.Uri;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.util.TimestampAdjuster;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.extractor.ExtractorInput;

import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public interface HlsExtractorFactory {
    HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List muxedCaptionFormats, TimestampAdjuster timestampAdjuster,
            Map responseHeaders, ExtractorInput sniffingExtractorInput, PlayerId playerId);
}
