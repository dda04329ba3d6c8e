/*
 * Reports a shown open ad's later events as analytics events: expiry, playback error, impression
 * and close. Each one gets a fixed name, the common fields and the injected consumer.
 */
package com.lorrafen.ads.controller.openad.analytics

import com.lorrafen.ads.controller.openad.analytics.di.OpenAdLoggerDi
import com.lorrafen.analytics.event.Event

internal class OpenAdLoggerImpl(
    di: OpenAdLoggerDi
) : OpenAdLogger {

    private val analytics = di.analytics
    private val commonInfo = di.commonInfo

    override fun logExpired() {
        Event.Builder("ad_openads_expired").apply {
            commonInfo.attachToEvent(this)
        }.build().send(analytics)
    }

    override fun logPlaybackError() {
        // This name uses camelCase, while the other event names use snake_case.
        Event.Builder("ad_openads_viewFailed").apply {
            commonInfo.attachToEvent(this)
        }.build().send(analytics)
    }

    override fun logImpression() {
        Event.Builder("ad_openads_impression").apply {
            commonInfo.attachToEvent(this)
        }.build().send(analytics)
    }

    override fun logClosed() {
        Event.Builder("ad_openads_closed").apply {
            commonInfo.attachToEvent(this)
        }.build().send(analytics)
    }
}
