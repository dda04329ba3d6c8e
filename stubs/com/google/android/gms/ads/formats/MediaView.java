// Stand-in for Google Mobile Ads' MediaView: the view an AdMob native ad's main image or video
// plays in. The stand-in serves no AdMob native ads, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
