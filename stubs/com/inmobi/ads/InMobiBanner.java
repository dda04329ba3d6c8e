// Stand-in for the InMobi SDK's InMobiBanner: the banner's view.
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class InMobiBanner extends FrameLayout {

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }
}
