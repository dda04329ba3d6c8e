// Stand-in for the Smaato video SDK's VAST Ad element, whose builder a merged callback of the
// project hands on. No VAST is parsed here.
package com.smaato.sdk.video.vast.model;

public final class Ad {
    private Ad() {
    }

    public static final class Builder {
    }
}
