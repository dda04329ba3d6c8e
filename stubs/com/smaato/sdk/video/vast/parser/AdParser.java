// Stand-in for a Smaato video SDK internal (AdParser.a, a shrunk name): the parser's handler of a
// parsed result, which a merged callback of the project calls. No VAST is parsed here, so the
// result ends here.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Ad;

import java.util.List;

public final class AdParser {
    private AdParser() {
    }

    @SuppressWarnings("rawtypes")
    public static void a(Ad.Builder builder, List errors, ParseResult result) {
    }
}
