package com.lorrafen.ads.controller.banner.analytics

/**
 * The analytics events of one banner ad.
 */
internal interface BannerLogger {

    fun logImpression()

    fun logClicked()
}
