// Stand-in for the Smaato video SDK's VAST tree builder (com.smaato.sdk.video.vast.buildlight.VastTreeBuilder):
// the shrunk handlers (a, b) of a result that merged callbacks of the project call. No VAST is
// parsed here, so the result ends here.
package com.smaato.sdk.video.vast.buildlight;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.HashSet;

@SuppressWarnings("rawtypes")
public class VastTreeBuilder {
    public static void a(HashSet seen, NonNullConsumer consumer, VastResult result) {
    }

    public static void b(VastTreeBuilder builder, NonNullConsumer consumer, Logger logger, ParseResult result) {
    }
}
