// Stand-in for a Smaato video SDK internal (InLineParser.f, a shrunk name): the parser's handler of a
// parsed result, which a merged callback of the project calls. No VAST is parsed here, so the
// result ends here.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.InLine;

import java.util.List;

public final class InLineParser {
    private InLineParser() {
    }

    @SuppressWarnings("rawtypes")
    public static void f(InLine.Builder builder, List errors, ParseResult result) {
    }
}
