// Stand-in for the Smaato SDK's com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer with the instance
// step (onCloseClicked) that merged runnables of the project call. No Smaato SDK is here, so the step
// ends there.
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayer {
    public void onCloseClicked() {
    }
}
