/*
 * Wraps a loaded DTBAdView as a banner ad. Showing records event 1 through trackEvent, attaches
 * the view to the banner container and makes it visible. The init block points the shared listener
 * proxy at a forwarder, so later open and click callbacks from the SDK reach this ad. Destroy
 * unhooks the proxy, destroys the view, then hides and detaches it.
 */
package ads.amazon.banner

import android.view.View
import com.amazon.device.ads.DTBAdView
import bannerad.BannerAdListener
import app.banner.BaseBannerAd
import app.banner.load.LoadParams
import ads.impression.BaseImpression
import com.lorrafen.extensions.removeFromParent

internal class AmazonBannerAd(
    impression: BaseImpression,
    params: LoadParams,
    private val adView: DTBAdView,
    private val listenerProxy: BannerListenerProxy,
    private val bannerContainer: BannerAdListener,
) : BaseBannerAd(impression, params) {

    private var displayedView: View? = adView

    init {
        listenerProxy.delegate = BannerEventForwarder(this)
    }

    override fun show(): Boolean {
        // Returns false once destroy has cleared the view, or when trackEvent rejects event 1.
        val toShow = displayedView ?: return false
        if (!trackEvent(1)) return false
        bannerContainer.attach(toShow)
        toShow.visibility = View.VISIBLE
        return true
    }

    override fun getView(): View? = displayedView

    override fun destroy() {
        listenerProxy.delegate = null
        adView.destroy()
        val currentView = displayedView
        if (currentView != null) {
            currentView.visibility = View.GONE
            currentView.removeFromParent()
        }
        displayedView = null
        super.destroy()
    }
}
