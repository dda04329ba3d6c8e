/*
 * Forwards open and click callbacks to the owning ad as trackEvent codes 1 and 2.
 */
package ads.amazon.banner

import android.view.View

internal class BannerEventForwarder(
    private val target: AmazonBannerAd,
) : DefaultBannerListener() {

    override fun onAdOpen(view: View?) {
        target.trackEvent(1)
    }

    override fun onAdClicked(view: View?) {
        target.trackEvent(2)
    }
}
