/*
 * Sends native ad request analytics: a request event when a load starts, then either a failed
 * event or a cached event when it ends. Each event carries common info plus the impression id or
 * the impression data. The request time stored by logRequest is what logRequestSuccess measures
 * against, so the two are expected to be called in that order.
 */
package com.lorrafen.ads.controller.nativead.analytics

import com.lorrafen.ads.analytics.ImpressionData
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.nativead.analytics.di.NativeAdLoggerDi
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.getTimeDelta

internal class NativeAdControllerLoggerImpl(di: NativeAdLoggerDi) : NativeAdControllerLogger {

    private val analytics = di.analytics
    private val commonInfo = di.commonInfo
    private val calendar = di.calendar

    /**
     * A single shared request time: a success logged before any request measures from 0, and each
     * new request overwrites the previous time.
     */
    private var requestTimestamp: Long = 0

    override fun logRequest(impressionId: ImpressionId) {
        requestTimestamp = calendar.nowTimestamp()

        Event.Builder("ad_native_request")
                .also { event ->
                    commonInfo.attachToEvent(event)
                    impressionId.attachToEvent(event)
                }.build().send(analytics)
    }

    override fun logRequestFailed(impressionId: ImpressionId) {
        Event.Builder("ad_native_failed")
                .also { event ->
                    commonInfo.attachToEvent(event)
                    impressionId.attachToEvent(event)
                }.build().send(analytics)
    }

    override fun logRequestSuccess(impressionData: ImpressionData) {
        Event.Builder("ad_native_cached")
                .also { event ->
                    commonInfo.attachToEvent(event)
                    impressionData.attachToEvent(event)
                    event.set("time_1s", getTimeDelta(requestTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
                }.build().send(analytics)
    }
}
