/*
 * Presents a loaded PAGBannerAd as a BaseBannerAd. The constructor registers an
 * AdInteractionListener that points back at this wrapper. show attaches the banner view to the
 * container listener, and destroy tears down both the SDK ad and its view. Because destroy nulls
 * bannerView, show returns false and getView returns null afterwards.
 */
package pangle.banner

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import app.banner.BaseBannerAd
import app.banner.load.LoadParams
import bannerad.BannerAdListener
import ads.impression.BaseImpression
import interaction.AdInteractionListener
import com.lorrafen.extensions.removeFromParent

internal class PangleBannerAd(
    private val container: BannerAdListener,
    private val bannerAd: PAGBannerAd,
    impression: BaseImpression,
    params: LoadParams
) : BaseBannerAd(impression, params) {

    private var bannerView: View? = bannerAd.bannerView

    init {
        val listener = AdInteractionListener()
        listener.ad = this
        bannerAd.setAdInteractionListener(listener)
    }

    /** Displays the banner ad in the predefined container. */
    override fun show(): Boolean {
        val adView = bannerView
        var shown = false
        // Because && short-circuits, trackEvent(1) is never called once the view is gone.
        if (adView != null && trackEvent(1)) {
            // If trackEvent(1) returns false, the view is never attached and show reports false.
            container.attach(adView)
            adView.visibility = View.VISIBLE
            shown = true
        }
        return shown
    }

    /** Destroys the banner and detaches its view. */
    override fun destroy() {
        // The SDK ad is destroyed first, then the view is hidden and removed from its parent, and
        // super.destroy runs last.
        bannerAd.destroy()
        bannerView?.let { view ->
            view.visibility = View.GONE
            view.removeFromParent()
        }
        bannerView = null
        super.destroy()
    }

    override fun getView(): View? = bannerView
}
