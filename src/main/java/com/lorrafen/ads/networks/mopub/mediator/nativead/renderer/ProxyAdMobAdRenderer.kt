/*
 * Proxy renderer for Google Play services native ads. The inner GooglePlayServicesAdRenderer binds
 * the same ids that createIconView and createMainView assign, so the views the base class puts
 * into the placeholders are the ones the inner renderer fills. The main slot holds a MediaView. No
 * ad-options view is supplied, so the base class removes that placeholder.
 */
package com.lorrafen.ads.networks.mopub.mediator.nativead.renderer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorrafen.ads.R
import com.google.android.gms.ads.formats.MediaView
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.GooglePlayServicesViewBinder
import com.mopub.nativeads.MoPubAdRenderer

internal class ProxyAdMobAdRenderer : BaseProxyAdRenderer() {
    /**
     * The cast widens the renderer to the base native-ad type the proxy works with. It reads
     * layoutResId at call time, so a layout change through setup yields a binder for the new
     * layout.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createRenderer(): MoPubAdRenderer<BaseNativeAd> =
        GooglePlayServicesAdRenderer(
            GooglePlayServicesViewBinder.Builder(layoutResId)
                .titleId(R.id.easyNativeTitle)
                .textId(R.id.easyNativeText)
                .mediaLayoutId(R.id.easyNativeMain)
                .iconImageId(R.id.easyNativeIcon)
                .callToActionId(R.id.easyNativeCta)
                .build()
        ) as MoPubAdRenderer<BaseNativeAd>

    override fun createIconView(iconPlaceholder: FrameLayout): View {
        return ImageView(iconPlaceholder.context)
            .apply {
                // Must equal the binder's iconImageId so the inner renderer finds this view.
                id = R.id.easyNativeIcon
            }
    }

    override fun createMainView(mainPlaceholder: FrameLayout): View {
        return MediaView(mainPlaceholder.context)
            .apply {
                // Must equal the binder's mediaLayoutId.
                id = R.id.easyNativeMain
            }
    }

    override fun createAdOptionsView(adOptionsPlaceholder: FrameLayout): View? {
        // Returning null makes the base class remove the ad-options placeholder.
        return null
    }
}
