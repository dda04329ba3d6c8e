// Stand-in for a Smaato video SDK internal (IconParser.f, a shrunk name): the parser's handler of a
// parsed result, which a merged callback of the project calls. No VAST is parsed here, so the
// result ends here.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Icon;

import java.util.List;

public final class IconParser {
    private IconParser() {
    }

    @SuppressWarnings("rawtypes")
    public static void f(Icon.Builder builder, List errors, ParseResult result) {
    }
}
