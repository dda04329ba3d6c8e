/*
 * Sends one analytics event for each step of the open-ad controller's load flow: needed,
 * needed-failed, request, failed and cached. Each method builds an Event with a fixed name, lets
 * the common info provider add shared fields, and then sends it to the injected consumer.
 */
package com.lorrafen.ads.controller.openad.analytics

import com.lorrafen.ads.controller.openad.analytics.di.OpenAdLoggerDi
import com.lorrafen.analytics.event.Event

internal class OpenAdControllerLoggerImpl(di: OpenAdLoggerDi) : OpenAdControllerLogger {

    private val analytics = di.analytics
    private val commonInfo = di.commonInfo

    override fun logNeeded() {
        Event.Builder("ad_openads_needed").apply {
            commonInfo.attachToEvent(this)
        }.build().send(analytics)
    }

    override fun logNeededFailed() {
        Event.Builder("ad_openads_needed_failed").apply {
            commonInfo.attachToEvent(this)
        }.build().send(analytics)
    }

    override fun logRequest() {
        Event.Builder("ad_openads_request").apply {
            commonInfo.attachToEvent(this)
        }.build().send(analytics)
    }

    override fun logRequestFailed() {
        // This event name has no "request" in it, unlike the name logRequest sends.
        Event.Builder("ad_openads_failed").apply {
            commonInfo.attachToEvent(this)
        }.build().send(analytics)
    }

    override fun logRequestSuccess() {
        // A successful request is reported as ad_openads_cached.
        Event.Builder("ad_openads_cached").apply {
            commonInfo.attachToEvent(this)
        }.build().send(analytics)
    }
}
