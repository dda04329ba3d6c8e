/*
 * Proxy renderer for MoPub's own static native ads. The inner MoPubStaticNativeAdRenderer is bound
 * to the same ids this class gives the views it creates. Icon and main image are plain ImageViews.
 * Unlike the AdMob proxy, it supplies an ad-options view for the privacy information icon and
 * sizes its placeholder from dimension resources.
 */
package com.lorrafen.ads.networks.mopub.mediator.nativead.renderer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.setPadding
import com.lorrafen.ads.R
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.ViewBinder

internal class ProxyMoPubStaticAdRenderer : BaseProxyAdRenderer() {

    /**
     * The binder includes privacyInformationIconImageId. That is why createAdOptionsView returns a
     * view with that id rather than null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createRenderer(): MoPubAdRenderer<BaseNativeAd> =
        MoPubStaticNativeAdRenderer(
            ViewBinder.Builder(layoutResId)
                .titleId(R.id.easyNativeTitle)
                .textId(R.id.easyNativeText)
                .mainImageId(R.id.easyNativeMain)
                .iconImageId(R.id.easyNativeIcon)
                .callToActionId(R.id.easyNativeCta)
                .privacyInformationIconImageId(R.id.easyNativeAdOptions)
                .build()
        ) as MoPubAdRenderer<BaseNativeAd>

    override fun createIconView(iconPlaceholder: FrameLayout): View {
        return ImageView(iconPlaceholder.context)
            .apply {
                id = R.id.easyNativeIcon
            }
    }

    override fun createMainView(mainPlaceholder: FrameLayout): View {
        return ImageView(mainPlaceholder.context)
            .apply {
                // An ImageView, because the static binder uses mainImageId.
                id = R.id.easyNativeMain
            }
    }

    override fun createAdOptionsView(adOptionsPlaceholder: FrameLayout): View? {
        val context = adOptionsPlaceholder.context
        val resources = context.resources
        val adOptionsSize = resources
            .getDimensionPixelSize(R.dimen.easyNativeAdOptionsDefaultSize)
        val padding = resources
            .getDimensionPixelSize(R.dimen.easyNativeAdOptionsDefaultPadding)
        // The placeholder becomes a square of the default ad-options size, with equal padding on
        // all sides. Its existing layout params are changed and then assigned back so the view
        // applies them, which expects the placeholder to already have layout params from its
        // inflated layout.
        adOptionsPlaceholder.apply {
            layoutParams = layoutParams.apply {
                width = adOptionsSize
                height = adOptionsSize
            }
            setPadding(padding)
        }

        return ImageView(adOptionsPlaceholder.context)
            .apply {
                // Must equal the binder's privacyInformationIconImageId so the inner renderer can
                // set the privacy icon.
                id = R.id.easyNativeAdOptions
            }
    }
}
