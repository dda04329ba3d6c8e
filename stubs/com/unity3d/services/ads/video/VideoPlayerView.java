// Stand-in for the Unity Ads SDK's video player view, on which a merged helper of the project sets the
// audio focus request. No Unity Ads SDK is here: a plain VideoView.
package com.unity3d.services.ads.video;

import android.content.Context;
import android.widget.VideoView;

public class VideoPlayerView extends VideoView {
    public VideoPlayerView(Context context) {
        super(context);
    }
}
