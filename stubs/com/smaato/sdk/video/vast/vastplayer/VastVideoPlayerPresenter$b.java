// Stand-in for a Smaato SDK internal (shrunk name VastVideoPlayerPresenter$b) with the field this$0
// that merged runnables of the project call or read. No Smaato SDK is here.
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayerPresenter$b {
    public VastVideoPlayerPresenter this$0;
}
