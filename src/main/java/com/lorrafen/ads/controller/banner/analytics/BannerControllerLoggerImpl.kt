/*
 * Sends banner request analytics events and hands attempt logging to the wrapped
 * ControllerAttemptLogger. logRequest records a start timestamp, and the success and failure
 * events report the time elapsed since it in one-second steps. This means logRequest must come
 * before its matching outcome. The timestamp is a single field, so overlapping requests overwrite
 * each other's start time. Each event carries the common info plus either the impression id or the
 * loaded impression data.
 */
package com.lorrafen.ads.controller.banner.analytics

import com.lorrafen.ads.analytics.ImpressionData
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptLogger
import com.lorrafen.ads.controller.banner.analytics.di.BannerLoggerDi
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.getTimeDelta

/**
 * Default [BannerControllerLogger] implementation.
 */
internal class BannerControllerLoggerImpl(
        attemptLogger: ControllerAttemptLogger,
        di: BannerLoggerDi
) : BannerControllerLogger, ControllerAttemptLogger by attemptLogger {

    private val calendar = di.calendar
    private val analytics = di.analytics
    private val commonInfo = di.commonInfo

    /**
     * Stays 0 until the first logRequest, so an outcome logged before any request measures from 0.
     */
    private var requestTimestamp: Long = 0L

    override fun logRequest(impressionId: ImpressionId) {
        requestTimestamp = calendar.nowTimestamp()

        Event.Builder("ad_banner_request")
                .also {
                    commonInfo.attachToEvent(it)
                    impressionId.attachToEvent(it)
                }
                .build()
                .send(analytics)
    }

    override fun logRequestSuccess(impressionData: ImpressionData) {
        Event.Builder("ad_banner_loaded")
                .also {
                    commonInfo.attachToEvent(it)
                    impressionData.attachToEvent(it)
                    // Load latency: from the last logRequest to now, in one-second steps.
                    it.set("time_1s", getTimeDelta(requestTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
                }
                .build()
                .send(analytics)
    }

    override fun logRequestFailed(impressionId: ImpressionId) {
        Event.Builder("ad_banner_failed")
                .also {
                    commonInfo.attachToEvent(it)
                    impressionId.attachToEvent(it)
                    // Same measurement as the success event, so failed and loaded requests report
                    // comparable durations.
                    it.set("time_1s", getTimeDelta(requestTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
                }
                .build()
                .send(analytics)
    }

    /**
     * Records demand for a banner at a placement, independent of any request timing.
     */
    override fun logBannerNeeded(placement: String) {
        Event.Builder("ad_banner_needed")
                .also {
                    commonInfo.attachToEvent(it)
                    it.set("placement", placement)
                }
                .build()
                .send(analytics)
    }
}
