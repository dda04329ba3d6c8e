package com.lorrafen.ads.controller.openad.analytics

/**
 * Events of the app-open ad controller: a needed ad and its requests.
 */
internal interface OpenAdControllerLogger {
    fun logNeeded()
    fun logNeededFailed()
    fun logRequest()
    fun logRequestFailed()
    fun logRequestSuccess()
}
