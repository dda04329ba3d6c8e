/*
 * Forwards BidMachine banner clicks to the owning banner ad as tracked event 2 and ignores the
 * other banner callbacks.
 */
package app.bidmachine

import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener

internal class BannerClickListener(
    private val banner: BidMachineBannerAd
) : SimpleBannerListener() {

    override fun onAdClicked(bannerView: BannerView) {
        // 2: click event
        banner.trackEvent(2)
    }
}
