/*
 * Presents a loaded Inneractive ad spot as a banner inside its own FrameLayout. show binds the
 * spot's view controller into that layout once the base class accepts the state change. destroy
 * releases base state, then the spot, then detaches the layout, so the banner owns the spot's
 * lifetime.
 */
package com.lorrafen.ads.networks.inneractive.postbid.banner

import android.view.View
import android.widget.FrameLayout

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.banner.BannerImpl
import com.lorrafen.ads.controller.banner.analytics.BannerLogger
import com.lorrafen.ads.postbid.log.PostBidLog
import com.lorrafen.extensions.removeFromParent
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController

internal class InneractiveBanner(
    override val view: FrameLayout,
    private val adSpot: InneractiveAdSpot,
    impressionData: ImpressionData,
    logger: BannerLogger
) : BannerImpl(
    impressionData = impressionData,
    logger = logger
) {

    override fun show(): Boolean {
        // If the base class rejects this transition, nothing is made visible or bound and false is
        // returned.
        return if (attemptStateTransition(1)) {
            view.visibility = View.VISIBLE
            // The cast relies on the adapter having added an InneractiveAdViewUnitController to
            // the spot; any other controller type would throw.
            val unitController = adSpot.selectedUnitController as InneractiveAdViewUnitController
            unitController.setEventsListener(object : InneractiveAdViewEventsListenerAdapter() {
                override fun onAdImpression(adSpot: InneractiveAdSpot) {
                    PostBidLog.i("[InneractiveBanner] onAdImpression")
                }

                override fun onAdClicked(adSpot: InneractiveAdSpot) {
                    PostBidLog.i("[InneractiveBanner] onAdClicked")
                    // Clicks are forwarded to the base class as a further transition, while
                    // impressions are only logged.
                    attemptStateTransition(2)
                }
            })
            unitController.bindView(view)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        super.destroy()
        adSpot.destroy()
        view.removeFromParent()
    }

}
