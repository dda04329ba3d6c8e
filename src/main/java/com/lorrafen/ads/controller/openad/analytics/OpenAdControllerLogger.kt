package com.lorrafen.ads.controller.openad.analytics

/**
 * The app-open ad controller's analytics events.
 */
internal interface OpenAdControllerLogger {

    fun logNeeded()

    fun logNeededFailed()

    fun logRequest()

    fun logRequestFailed()

    fun logRequestSuccess()
}
