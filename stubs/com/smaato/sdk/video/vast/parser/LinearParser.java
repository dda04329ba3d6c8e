// Stand-in for a Smaato video SDK internal (LinearParser.a, a shrunk name): the parser's handler
// of one parsed child of a VAST Linear element, which a merged callback of the project calls. No
// VAST is parsed here, so the result ends here.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Linear;

import java.util.List;

public final class LinearParser {

    private LinearParser() {
    }

    @SuppressWarnings("rawtypes")
    public static void a(Linear.Builder builder, List errors, ParseResult result) {
    }
}
