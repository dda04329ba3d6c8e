package com.lorrafen.ads.controller.banner

import android.widget.FrameLayout
import io.reactivex.Observable

/**
 * The banner part of the ads API.
 */
interface BannerController {

    fun enableBanner()

    fun disableBanner()

    fun isBannerEnabled(): Observable<Boolean>

    /**
     * Shows the banner at the position, in the given container or, without one, in the
     * activity's own.
     */
    fun showBanner(placement: String, position: BannerPosition, container: FrameLayout?)

    /**
     * Shows the banner at the position, moved by the offset in pixels.
     */
    fun showBanner(placement: String, position: BannerPosition, verticalOffsetPx: Int)

    fun hideBanner()

    /**
     * The banner's height in pixels.
     */
    val bannerHeight: Int
}
