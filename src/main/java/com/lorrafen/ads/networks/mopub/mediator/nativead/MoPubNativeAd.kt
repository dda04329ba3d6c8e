/*
 * Wraps a loaded MoPub native ad for the shared native-ad controller. Impression and click events
 * become numbered state transitions. show first configures the proxy renderer with the ad type and
 * layout, then creates, prepares, renders and attaches a view. That order matters, because setup
 * can rebuild the inner renderer that createAdView inflates through. destroy detaches the view,
 * clears the listener and releases the ad.
 */
package com.lorrafen.ads.networks.mopub.mediator.nativead

import android.view.View
import android.view.ViewGroup
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.nativead.NativeAdImpl
import com.lorrafen.ads.controller.nativead.analytics.NativeAdLogger
import com.lorrafen.ads.mediator.log.MediatorLog
import com.lorrafen.ads.networks.mopub.mediator.nativead.renderer.BaseProxyAdRenderer
import com.lorrafen.extensions.removeFromParent
import com.mopub.nativeads.NativeAd

internal class MoPubNativeAd(
    type: Int,
    impressionData: ImpressionData,
    logger: NativeAdLogger,
    placement: String,
    nativeAd: NativeAd
) : NativeAdImpl(type, impressionData, logger, placement) {
    private var instance: NativeAd? = nativeAd
    private var view: View? = null

    private val listener = object : NativeAd.MoPubNativeEventListener {
        override fun onImpression(view: View?) {
            attemptStateTransition(2)
        }

        override fun onClick(view: View?) {
            attemptStateTransition(4)
        }
    }

    init {
        nativeAd.setMoPubNativeEventListener(listener)
    }

    override fun show(layoutResId: Int, container: ViewGroup): Boolean {
        // The base class decides whether showing is allowed. Nothing else happens if it refuses.
        if (!super.show(layoutResId, container)) {
            return false
        }

        val nativeAd = instance
        if (nativeAd == null) {
            MediatorLog.e("[MoPubNative] Can't show Native Ad: instance is null")
            return false
        }

        val adRenderer = nativeAd.moPubAdRenderer
        // Only proxy renderers can take a type and layout. With any other renderer the state is
        // set to 3 and nothing is shown.
        if (adRenderer !is BaseProxyAdRenderer) {
            MediatorLog.e("[MoPubNative] renderer is not proxied")
            state = 3
            return false
        }

        // Must come before createAdView: a changed layout discards the inner renderer so it is
        // rebuilt for that layout.
        adRenderer.setup(type, layoutResId)

        val view = nativeAd.createAdView(container.context, container)
        nativeAd.prepare(view)
        nativeAd.renderAdView(view)

        // Kept so that destroy can remove the view from its container.
        this.view = view
        container.addView(view)
        return true
    }

    override fun destroy() {
        // The view is taken out of its parent before the ad is destroyed, so the container no
        // longer holds it.
        view?.removeFromParent()
        view = null

        instance?.apply {
            setMoPubNativeEventListener(null)
            destroy()
        }
        instance = null
        super.destroy()
    }
}
