// Stand-in for a Smaato video SDK internal (VastTreeParser.b, a shrunk name): the parser's handler of a
// parsed result, which a merged callback of the project calls. No VAST is parsed here, so the
// result ends here.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public final class VastTreeParser {
    private VastTreeParser() {
    }

    @SuppressWarnings("rawtypes")
    public static void b(List first, List second, ParseResult result) {
    }
}
