// Stand-in for the Smaato SDK's VAST video player view
// (com.smaato.sdk.video.vast.vastplayer.VideoPlayerView): the shrunk static steps (b, q, j, g) that
// a merged runnable of the project calls with an int. No Smaato SDK is here, so the step ends
// there.
package com.smaato.sdk.video.vast.vastplayer;

public class VideoPlayerView {
    public static void b(VideoPlayerView view, int value) {
    }

    public static void q(VideoPlayerView view) {
    }

    public static void j(VideoPlayerView view) {
    }

    public static void g(VideoPlayerView view) {
    }
}
