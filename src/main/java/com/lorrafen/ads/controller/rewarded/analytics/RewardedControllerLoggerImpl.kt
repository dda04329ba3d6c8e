/*
 * Sends the rewarded ad request funnel events to analytics: needed, request, failed, cached, and
 * LanviTec cached, each with the common params attached. logRequest stamps the request time, and
 * logRequestSuccess later uses it for the cached event's load duration. Attempt logging is handed
 * by delegation to the injected attempt logger.
 */
package com.lorrafen.ads.controller.rewarded.analytics

import com.lorrafen.ads.analytics.ImpressionData
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptLogger
import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDi
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.getTimeDelta
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal class RewardedControllerLoggerImpl(
    attemptLogger: ControllerAttemptLogger,
    di: RewardedLoggerDi
) : RewardedControllerLogger, ControllerAttemptLogger by attemptLogger {

    private val calendar: CalendarProvider = di.calendar
    private val analytics: AnalyticsEventConsumer = di.analytics
    private val commonInfo: AnalyticsInfoProvider = di.commonInfo

    /**
     * Stays 0 until logRequest runs and is overwritten by each later request, so the cached
     * event's time_1s measures from the most recent request.
     */
    private var requestTimestamp: Long = 0

    override fun logNeeded(placement: String) {
        Event.Builder("ad_rewarded_needed")
            .apply {
                commonInfo.attachToEvent(this)
                set("placement", placement)
            }
            .build()
            .send(analytics)
    }

    override fun logRequest(impressionId: ImpressionId) {
        requestTimestamp = calendar.nowTimestamp()

        Event.Builder("ad_rewarded_request")
            .apply {
                commonInfo.attachToEvent(this)
                // Request and failed events carry the impression id, while the cached events carry
                // the fuller impression data instead.
                impressionId.attachToEvent(this)
            }
            .build()
            .send(analytics)
    }

    override fun logRequestFailed(impressionId: ImpressionId) {
        Event.Builder("ad_rewarded_failed")
            .apply {
                commonInfo.attachToEvent(this)
                impressionId.attachToEvent(this)
            }
            .build()
            .send(analytics)
    }

    override fun logRequestSuccess(impressionData: ImpressionData) {
        Event.Builder("ad_rewarded_cached")
            .apply {
                commonInfo.attachToEvent(this)
                impressionData.attachToEvent(this)
                set("time_1s", getTimeDelta(requestTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
            }
            .build()
            .send(analytics)
    }

    /**
     * Unlike logRequestSuccess, adds no time_1s field and leaves requestTimestamp unread.
     */
    override fun logLanviTecCached(impressionData: ImpressionData) {
        Event.Builder("ad_rewarded_cached_lanvitec")
            .apply {
                commonInfo.attachToEvent(this)
                impressionData.attachToEvent(this)
            }
            .build()
            .send(analytics)
    }

}
