/*
 * Wraps a pooled MoPubBannerView as a BannerImpl. Construction attaches a listener that turns
 * clicks into a state transition. show() reveals the view only if the shown transition is
 * accepted, and destroy() detaches the view and releases it.
 */
package com.lorrafen.ads.networks.mopub.mediator.banner

import android.view.View
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.banner.BannerImpl
import com.lorrafen.ads.controller.banner.analytics.BannerLogger
import com.mopub.mobileads.MoPubView

internal class MoPubBanner(
    moPubBannerView: MoPubBannerView,
    impressionData: ImpressionData,
    logger: BannerLogger,
) : BannerImpl(
    impressionData,
    logger,
) {

    override var view: MoPubBannerView? = moPubBannerView

    init {
        (moPubBannerView as MoPubView).setBannerAdListener(object : MoPubBannerListener() {
            override fun onBannerClicked(banner: MoPubView) {
                // 2 = clicked state
                attemptStateTransition(2)
            }
        })
    }

    /**
     * Returns false when the view was already destroyed (it is null) or the transition is refused,
     * and the view is made visible only after a successful transition.
     */
    override fun show(): Boolean = view?.let { view ->
        // 1 = shown state
        if (attemptStateTransition(1)) {
            view.visibility = View.VISIBLE
            true
        } else {
            false
        }
    } ?: false

    override fun destroy() {
        view?.apply {
            (this as MoPubView).setBannerAdListener(null)
            visibility = View.GONE
            // Clearing isInUse frees the view for reuse. The listener was removed first, so later
            // clicks no longer reach this banner.
            isInUse.set(false)
        }
        // Once view is null, any later show() call returns false.
        view = null
        super.destroy()
    }
}
