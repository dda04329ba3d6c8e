package com.lorrafen.ads.controller.nativead.analytics

/**
 * The analytics events of one native ad.
 */
internal interface NativeAdLogger {

    fun logImpression(placement: String)

    fun logClicked(placement: String)
}
