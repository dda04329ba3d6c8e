// Stand-in for the Smaato video SDK's VAST ParseResult, which a merged callback of the project
// receives. No VAST is parsed here.
package com.smaato.sdk.video.vast.parser;

public final class ParseResult<T> {

    private ParseResult() {
    }
}
