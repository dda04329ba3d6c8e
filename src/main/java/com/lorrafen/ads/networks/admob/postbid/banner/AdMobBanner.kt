/*
 * Holds an AdMob banner view for the banner controller and manages its visibility and release. The
 * listener set at construction reports an opened ad to the base class. show() makes the view
 * visible only when a view still exists and the base class accepts the transition. destroy()
 * detaches the listener, then hides, removes and destroys the view, and clears it before the base
 * cleanup runs.
 */
package com.lorrafen.ads.networks.admob.postbid.banner

import android.view.View
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.banner.BannerImpl
import com.lorrafen.ads.controller.banner.analytics.BannerLogger
import com.lorrafen.extensions.removeFromParent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

/**
 * Implementation of [Banner] for AdMob network
 */
internal class AdMobBanner(
    adMobBannerView: AdView,
    impressionData: ImpressionData,
    logger: BannerLogger
) : BannerImpl(impressionData, logger) {

    /**
     * Nullable so destroy() can release the view. After that, view is null and show()
     * returns false.
     */
    private var bannerView: AdView? = adMobBannerView

    override val view: AdView?
        get() = bannerView

    fun setView(view: AdView?) {
        bannerView = view
    }

    init {
        adMobBannerView.adListener = object : AdListener() {
            override fun onAdOpened() {
                attemptStateTransition(2)
            }
        }
    }

    override fun show(): Boolean {
        val view = this.view
        // The null check comes first, so after destroy() no base transition is attempted.
        return if (view != null && attemptStateTransition(1)) {
            view.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }

    override fun destroy() {
        bannerView?.let {
            it.adListener = null
            it.visibility = View.GONE
            it.removeFromParent()
            it.destroy()
        }
        bannerView = null

        super.destroy()
    }
}
