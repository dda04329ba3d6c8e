// Stand-in for the Amazon Publisher Services SDK's DTBAdView: a banner view that fetches the ad
// of a won bid. No SDK is here: a fetch does nothing.
package com.amazon.device.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class DTBAdView extends FrameLayout {

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
    }

    public void fetchAd(String bidInfo) {
    }

    public void destroy() {
    }
}
