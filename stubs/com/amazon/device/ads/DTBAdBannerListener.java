// Stand-in for the Amazon Publisher Services SDK's DTBAdBannerListener: the events of a banner
// ad view.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdBannerListener {

    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdOpen(View view);

    void onAdClicked(View view);

    void onAdLeftApplication(View view);

    void onAdClosed(View view);

    void onImpressionFired(View view);
}
