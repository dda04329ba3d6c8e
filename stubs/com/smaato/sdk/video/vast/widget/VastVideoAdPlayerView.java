// Stand-in for the Smaato SDK's com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView with the static
// steps (b, d) that merged runnables of the project call. No Smaato SDK is here, so each step ends
// there.
package com.smaato.sdk.video.vast.widget;

public class VastVideoAdPlayerView {
    public static void b(VastVideoAdPlayerView view) {
    }

    public static void d(VastVideoAdPlayerView view) {
    }
}
