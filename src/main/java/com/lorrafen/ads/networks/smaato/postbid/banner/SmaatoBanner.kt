/*
 * Wraps a loaded Smaato BannerView as a BannerImpl. Its click listener requests state transition
 * 2, and show makes the view visible only when transition 1 is accepted. Destroy tears the SDK
 * view down, drops the reference and then runs the base destroy.
 */
package com.lorrafen.ads.networks.smaato.postbid.banner

import android.view.View
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.banner.BannerImpl
import com.lorrafen.ads.controller.banner.analytics.BannerLogger
import com.lorrafen.extensions.removeFromParent
import com.smaato.sdk.banner.widget.BannerError
import com.smaato.sdk.banner.widget.BannerView

internal class SmaatoBanner(
    smaatoBannerView: BannerView,
    impressionData: ImpressionData,
    logger: BannerLogger
) : BannerImpl(impressionData, logger) {

    /**
     * Nullable so destroy can drop the reference; after that view is null and show returns
     * false.
     */
    private var bannerView: BannerView? = smaatoBannerView

    /**
     * This replaces the listener the adapter set for loading on the same view, so from here on
     * only this listener receives that view's events.
     */
    init {
        //Add listener to handle clicks
        smaatoBannerView.setEventListener(object : BannerView.EventListener {
            // Load, failure, expiry and impression events need no handling once the banner exists,
            // because the adapter already handled the load result.
            override fun onAdLoaded(view: BannerView) {}
            override fun onAdFailedToLoad(view: BannerView, error: BannerError) {}
            override fun onAdClicked(view: BannerView) {
                attemptStateTransition(2)
            }

            override fun onAdTTLExpired(view: BannerView) {}
            override fun onAdImpression(view: BannerView) {}
        })
    }

    override val view: BannerView?
        get() = bannerView

    fun setView(view: BannerView?) {
        bannerView = view
    }

    /**
     * Returns false when the view was already destroyed or the transition is refused. Visibility
     * changes only when both checks pass.
     */
    override fun show(): Boolean = view?.let {
        if (attemptStateTransition(1)) {
            it.visibility = View.VISIBLE
            true
        } else {
            false
        }
    } ?: false

    /**
     * The listener is cleared first so no click reaches a banner being torn down, and the SDK
     * destroy runs only after the view leaves its parent.
     */
    override fun destroy() {
        view?.run {
            //Remove listener
            setEventListener(null)

            //Detach from window
            visibility = View.GONE
            removeFromParent()

            //Call at the end
            destroy()
        }

        //Remove view
        setView(null)

        super.destroy()
    }
}
