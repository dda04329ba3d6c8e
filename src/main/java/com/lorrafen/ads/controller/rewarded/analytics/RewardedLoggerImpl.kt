/*
 * Logs analytics events for one loaded rewarded ad. Its impression data is fixed at construction
 * and attached to every event along with the common params. Durations use one-second steps.
 * Expired and playback error events measure from load time, and the impression event measures from
 * load and, separately, from request to load. Click, finish and close events measure from the
 * impression time that logImpression records. So logImpression must run before logClicked or
 * logCompleted for their durations to start from the impression, and logClosed falls back to a
 * zero delta when it never ran.
 */
package com.lorrafen.ads.controller.rewarded.analytics

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDi
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.getTimeDelta
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal class RewardedLoggerImpl(
    private val impressionData: ImpressionData,
    di: RewardedLoggerDi
) : RewardedLogger {

    private val calendar: CalendarProvider = di.calendar
    private val analytics: AnalyticsEventConsumer = di.analytics
    private val commonInfo: AnalyticsInfoProvider = di.commonInfo

    /**
     * 0 marks that no impression has been logged yet; logClosed checks for it.
     */
    private var impressionTimestamp = 0L

    override fun logExpired() {
        Event.Builder("ad_rewarded_expired")
            .apply {
                commonInfo.attachToEvent(this)
                impressionData.attachToEvent(this)
                set("time_1s", getTimeDelta(impressionData.loadedTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
            }
            .build()
            .send(analytics)
    }

    override fun logPlaybackError(placement: String) {
        Event.Builder("ad_rewarded_viewFailed")
            .apply {
                commonInfo.attachToEvent(this)
                impressionData.attachToEvent(this)
                set("placement", placement)
                set("time_1s", getTimeDelta(impressionData.loadedTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
            }
            .build()
            .send(analytics)
    }

    /**
     * With the request at R, the load at L and this call at S, time_request_1s spans R to L and
     * time_1s spans L to S.
     */
    override fun logImpression(placement: String) {
        // This value is stamped before the event is built, so it feeds time_1s here and becomes
        // the start point for the later click, finish and close durations.
        impressionTimestamp = calendar.nowTimestamp()

        Event.Builder("ad_rewarded_impression")
            .apply {
                commonInfo.attachToEvent(this)
                impressionData.attachToEvent(this)
                set("placement", placement)
                set("time_1s", getTimeDelta(impressionData.loadedTimestamp, impressionTimestamp, TimeStep.STEP_1S))
                set("time_request_1s", getTimeDelta(impressionData.requestedTimestamp, impressionData.loadedTimestamp, TimeStep.STEP_1S))
            }
            .build()
            .send(analytics)
    }

    override fun logClicked(placement: String) {
        Event.Builder("ad_rewarded_click")
            .apply {
                commonInfo.attachToEvent(this)
                impressionData.attachToEvent(this)
                set("placement", placement)
                set("time_1s", getTimeDelta(impressionTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
            }
            .build()
            .send(analytics)
    }

    override fun logCompleted(placement: String) {
        Event.Builder("ad_rewarded_finished")
            .apply {
                commonInfo.attachToEvent(this)
                impressionData.attachToEvent(this)
                set("placement", placement)
                set("time_1s", getTimeDelta(impressionTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
            }
            .build()
            .send(analytics)
    }

    override fun logClosed(placement: String) {
        Event.Builder("ad_rewarded_closed")
            .apply {
                commonInfo.attachToEvent(this)
                impressionData.attachToEvent(this)
                set("placement", placement)
                // Closed without an impression: zero, not the time since the epoch.
                set("time_1s", if (impressionTimestamp != 0L) {
                    // An impression was logged, so the delta runs from it to now.
                    getTimeDelta(impressionTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S)
                } else getTimeDelta(0L, TimeStep.STEP_1S))
            }
            .build()
            .send(analytics)
    }

}
