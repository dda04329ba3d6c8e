// Stand-in for the Smaato SDK's VastVideoAdPlayerView: the static steps (preparePlayerView, b, d)
// that a merged consumer of the project calls with a player view. No Smaato SDK is here, so the
// step ends there.
package com.smaato.sdk.video.vast.widget;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public class VastVideoAdPlayerView {
    public static void preparePlayerView(VideoPlayerView view) {
    }

    public static void b(VastVideoAdPlayerView view) {
    }

    public static void d(VastVideoAdPlayerView view) {
    }
}
