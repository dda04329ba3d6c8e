package com.lorrafen.ads.networks.mopub.mediator.banner

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

/**
 * [MoPubView.BannerAdListener] adapter class: every callback is a no-op, so subclasses override
 * only the events they handle.
 */
internal open class MoPubBannerListener : MoPubView.BannerAdListener {
    override fun onBannerLoaded(banner: MoPubView) = Unit
    override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode) = Unit
    override fun onBannerClicked(banner: MoPubView) = Unit
}
