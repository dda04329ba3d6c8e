/*
 * Wraps a loaded BidMachine BannerView as a BannerImpl: SDK clicks become state transition 2, show
 * applies transition 1 and reveals the view, and destroy releases the view before the base
 * cleanup.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.banner

import android.view.View
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.banner.BannerImpl
import com.lorrafen.ads.controller.banner.analytics.BannerLogger
import com.lorrafen.extensions.removeFromParent
import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener

/**
 * Banner backed by a BidMachine [BannerView].
 */
internal class BidMachineBanner(
    bmBannerView: BannerView,
    impressionData: ImpressionData,
    logger: BannerLogger
) : BannerImpl(impressionData, logger) {

    override var view: BannerView? = bmBannerView

    init {
        bmBannerView.listener = object : SimpleBannerListener() {
            override fun onAdClicked(ad: BannerView) {
                attemptStateTransition(2)
            }
        }
    }

    /**
     * Returns false once the view is gone; otherwise the view is made visible only when transition
     * 1 is dispatched.
     */
    override fun show(): Boolean {
        return view?.let {
            (attemptStateTransition(1)).also { dispatched ->
                if (dispatched) {
                    it.visibility = View.VISIBLE
                }
            }
        } ?: false
    }

    /**
     * The listener is cleared first so that no click reaches a destroyed view, and nulling view
     * makes later show calls return false.
     */
    override fun destroy() {
        view?.let { bannerView ->
            bannerView.listener = null
            bannerView.visibility = View.GONE
            bannerView.removeFromParent()
            bannerView.destroy()
        }
        view = null
        super.destroy()
    }

}
