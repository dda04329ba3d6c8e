// Stand-in for the BidMachine SDK's SimpleBannerListener: every event ignored.
package io.bidmachine.banner;

import io.bidmachine.utils.BMError;

public class SimpleBannerListener {

    public void onAdLoaded(BannerView ad) {
    }

    public void onAdLoadFailed(BannerView ad, BMError error) {
    }

    public void onAdClicked(BannerView ad) {
    }
}
