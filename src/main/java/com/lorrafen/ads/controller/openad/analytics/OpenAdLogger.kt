package com.lorrafen.ads.controller.openad.analytics

/**
 * The analytics events of one app-open ad.
 */
interface OpenAdLogger {

    fun logExpired()

    fun logPlaybackError()

    fun logImpression()

    fun logClosed()
}
