/*
 * Wraps a loaded BidMachine banner view as a banner ad: it tracks clicks through a listener set at
 * construction, reports mediation wins and losses to the bid request, and owns the view until
 * destroy releases it.
 */
package app.bidmachine

import android.view.View
import ads.impression.BaseImpression
import app.banner.BaseBannerAd
import app.banner.load.LoadParams
import com.lorrafen.extensions.removeFromParent
import io.bidmachine.AdRequest
import io.bidmachine.banner.BannerView

internal class BidMachineBannerAd(
    bannerView: BannerView,
    impression: BaseImpression,
    params: LoadParams,
    private val bannerRequest: AdRequest<*>
) : BaseBannerAd(impression, params) {

    /**
     * Nullable so destroy can drop it; afterwards getView returns null and show returns false.
     */
    private var bannerView: BannerView? = bannerView

    init {
        bannerView.setListener(BannerClickListener(this))
    }

    override fun destroy() {
        bannerView?.run {
            setListener(null)
            visibility = View.GONE
            removeFromParent()
            destroy()
        }
        bannerView = null
        super.destroy()
    }

    override fun reportWin(): Boolean {
        bannerRequest.notifyMediationWin()
        return true
    }

    override fun reportLoss(): Boolean {
        bannerRequest.notifyMediationLoss()
        return true
    }

    override fun getView(): View? = bannerView

    /**
     * The view becomes visible only when trackEvent accepts the show event; a rejected event
     * leaves it hidden and returns false.
     */
    override fun show(): Boolean {
        val banner = bannerView ?: return false
        // 1: show event
        return if (trackEvent(1)) {
            banner.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }
}
