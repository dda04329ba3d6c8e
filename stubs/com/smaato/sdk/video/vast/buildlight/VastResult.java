// Stand-in for the Smaato video SDK's VAST VastResult, which a merged callback of the project
// receives. No VAST is parsed here.
package com.smaato.sdk.video.vast.buildlight;

public final class VastResult {
    private VastResult() {
    }
}
