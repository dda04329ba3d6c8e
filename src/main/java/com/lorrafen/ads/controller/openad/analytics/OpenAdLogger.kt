package com.lorrafen.ads.controller.openad.analytics

/**
 * Events of one app-open ad.
 */
internal interface OpenAdLogger {
    fun logExpired()
    fun logPlaybackError()
    fun logImpression()
    fun logClosed()
}
