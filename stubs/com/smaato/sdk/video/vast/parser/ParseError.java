// Stand-in for the Smaato SDK's VAST ParseError: the static step (buildFrom) that a merged consumer of
// the project calls with a tag name and an exception. No VAST is parsed here, so it gives no error.
package com.smaato.sdk.video.vast.parser;

public class ParseError {
    public static ParseError buildFrom(String name, Exception exception) {
        return null;
    }
}
