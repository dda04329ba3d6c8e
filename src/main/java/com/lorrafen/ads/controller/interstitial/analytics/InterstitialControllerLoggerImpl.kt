/*
 * Builds and sends controller-level interstitial analytics events: whether an ad was needed,
 * limited, requested, failed or cached. Every event starts with the shared info from commonInfo,
 * and request events add the impression id or data. The only state is the request time set by
 * logRequest. logRequestSuccess later reads it to report how long loading took, so the two must be
 * called in that order.
 */
package com.lorrafen.ads.controller.interstitial.analytics

import com.lorrafen.ads.analytics.ImpressionData
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptLogger
import com.lorrafen.ads.controller.interstitial.analytics.di.InterstitialLoggerDi
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.getTimeDelta
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider
import java.util.concurrent.TimeUnit

/**
 * Attempt-logging calls go unchanged to attemptLogger through Kotlin delegation; only the
 * interstitial methods are written here.
 */
internal class InterstitialControllerLoggerImpl(
    attemptLogger: ControllerAttemptLogger,
    di: InterstitialLoggerDi
) : InterstitialControllerLogger,
    ControllerAttemptLogger by attemptLogger {

    private val calendar: CalendarProvider = di.calendar
    private val analytics: AnalyticsEventConsumer = di.analytics
    private val commonInfo: AnalyticsInfoProvider = di.commonInfo

    /**
     * Zero until logRequest runs; a later logRequest overwrites it, so only one pending request is
     * timed at a time.
     */
    private var requestTimestamp: Long = 0

    /**
     * limit arrives in milliseconds and TimeUnit.convert truncates, so 90500 becomes 90 in
     * time_1s.
     */
    override fun logLimited(placement: String, reason: String, limit: Long) {
        Event.Builder("ad_interstitial_limited").apply {
            commonInfo.attachToEvent(this)
            set("placement", placement)
            set("reason", reason)
            set("time_1s", TimeUnit.SECONDS.convert(limit, TimeUnit.MILLISECONDS))
        }.build().send(analytics)
    }

    override fun logNeeded(placement: String) {
        Event.Builder("ad_interstitial_needed").apply {
            commonInfo.attachToEvent(this)
            set("placement", placement)
        }.build().send(analytics)
    }

    override fun logNeededFailed(placement: String, issue: String) {
        Event.Builder("ad_interstitial_needed_failed").apply {
            commonInfo.attachToEvent(this)
            set("placement", placement)
            set("issue", issue)
        }.build().send(analytics)
    }

    override fun logRequest(impressionId: ImpressionId) {
        requestTimestamp = calendar.nowTimestamp()

        Event.Builder("ad_interstitial_request").apply {
            commonInfo.attachToEvent(this)
            impressionId.attachToEvent(this)
        }.build().send(analytics)
    }

    override fun logRequestFailed(impressionId: ImpressionId) {
        Event.Builder("ad_interstitial_failed").apply {
            commonInfo.attachToEvent(this)
            impressionId.attachToEvent(this)
        }.build().send(analytics)
    }

    /**
     * time_1s is the delta from the last logRequest to now, at one-second steps.
     */
    override fun logRequestSuccess(impressionData: ImpressionData) {
        Event.Builder("ad_interstitial_cached").apply {
            commonInfo.attachToEvent(this)
            impressionData.attachToEvent(this)

            set("time_1s", getTimeDelta(requestTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
        }.build().send(analytics)
    }
}
