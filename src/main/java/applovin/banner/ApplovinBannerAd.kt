/*
 * Wraps a loaded MAX banner so the shared banner base can show and tear it down. show attaches the
 * view only after trackEvent(1) accepts, then installs a listener that reports impressions and
 * clicks. destroy releases the SDK view and detaches the displayed one. After destroy, getView
 * returns null and show returns false.
 */
package applovin.banner

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import ads.impression.BaseImpression
import app.banner.load.LoadParams
import app.banner.BaseBannerAd
import bannerad.BannerAdListener
import app.ads.logging.BannerLogs
import com.lorrafen.extensions.removeFromParent
import applovin.common.MaxAdListenerAdapter
import java.util.logging.Level

internal class ApplovinBannerAd(
    private val container: BannerAdListener,
    private var bannerView: MaxAdView?,
    private val adView: MaxAdView,
    impression: BaseImpression,
    params: LoadParams
) : BaseBannerAd(
    impression = impression,
    params = params
) {

    override fun destroy() {
        adView.destroy()

        // The view is hidden and detached before the reference is cleared, so later calls see no
        // view.
        bannerView?.apply {
            visibility = View.GONE
            removeFromParent()
        }
        bannerView = null

        super.destroy()
    }

    override fun getView(): View? {
        return bannerView
    }

    override fun show(): Boolean {
        val view = bannerView ?: return false
        // Nothing is attached and no listener is set unless trackEvent(1) accepts. Otherwise show
        // returns false and the view is left unchanged.
        return if (trackEvent(1)) {
            container.attach(view = view)
            adView.setListener(object : MaxAdListenerAdapter() {
                override fun onAdDisplayed(ad: MaxAd) {
                    if (BannerLogs.enabled) {
                        BannerLogs.logger.log(Level.INFO, "[ApplovinBanner] onAdImpression")
                    }
                    // The displayed callback reports the same event code, 1, that show already
                    // sent.
                    trackEvent(1)
                }

                override fun onAdClicked(ad: MaxAd) {
                    if (BannerLogs.enabled) {
                        BannerLogs.logger.log(Level.INFO, "[ApplovinBanner] onAdClicked")
                    }
                    trackEvent(2)
                }
            })
            view.visibility = View.VISIBLE

            true
        } else {
            false
        }
    }
}
