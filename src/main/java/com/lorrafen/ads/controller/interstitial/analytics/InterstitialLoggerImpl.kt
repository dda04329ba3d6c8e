/*
 * Sends analytics events for one loaded interstitial through its life: shown, clicked, closed,
 * expired or failed to play. Each event carries the shared info and the bound impressionData, plus
 * a time_1s delta at one-second steps. Impression and click also bump the counters held in
 * settings. logImpression records the show time, and the click and close events measure from it.
 */
package com.lorrafen.ads.controller.interstitial.analytics

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.interstitial.analytics.di.InterstitialLoggerDi
import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.getTimeDelta
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal class InterstitialLoggerImpl(
    private val impressionData: ImpressionData,
    di: InterstitialLoggerDi
) : InterstitialLogger {

    private val settings: AdStatsSettings = di.settings
    private val calendar: CalendarProvider = di.calendar
    private val analytics: AnalyticsEventConsumer = di.analytics
    private val commonInfo: AnalyticsInfoProvider = di.commonInfo

    /**
     * Set only by logImpression; stays zero if the ad never showed, which logClosed checks.
     */
    private var impressionTimestamp: Long = 0

    /**
     * Measures from impressionData.loadedTimestamp, so time_1s is how long the cached ad sat
     * before expiring.
     */
    override fun logExpired() {
        Event.Builder("ad_interstitial_expired").apply {
            commonInfo.attachToEvent(this)
            impressionData.attachToEvent(this)

            set("time_1s", getTimeDelta(impressionData.loadedTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
        }.build().send(analytics)
    }

    /**
     * Like expiry, this is timed from load, since a failed playback has no impression time.
     */
    override fun logPlaybackError(placement: String) {
        Event.Builder("ad_interstitial_viewFailed").apply {
            commonInfo.attachToEvent(this)
            impressionData.attachToEvent(this)

            set("placement", placement)
            set("time_1s", getTimeDelta(impressionData.loadedTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
        }.build().send(analytics)
    }

    /**
     * Counts first, then stamps the show time once and reuses it, so time_1s (load to show) and
     * the stored stamp agree. time_request_1s is the load duration from requestedTimestamp to
     * loadedTimestamp.
     */
    override fun logImpression(placement: String) {
        settings.interstitialImpressionCount++
        impressionTimestamp = calendar.nowTimestamp()

        Event.Builder("ad_interstitial_impression").apply {
            commonInfo.attachToEvent(this)
            impressionData.attachToEvent(this)

            set("placement", placement)
            set("time_1s", getTimeDelta(impressionData.loadedTimestamp, impressionTimestamp, TimeStep.STEP_1S))
            set("time_request_1s", getTimeDelta(impressionData.requestedTimestamp, impressionData.loadedTimestamp, TimeStep.STEP_1S))
        }.build().send(analytics)
    }

    /**
     * time_1s here is the time from the show to the click, read from impressionTimestamp.
     */
    override fun logClicked(placement: String) {
        settings.interstitialClickCount++

        Event.Builder("ad_interstitial_click").apply {
            commonInfo.attachToEvent(this)
            impressionData.attachToEvent(this)

            set("placement", placement)
            set("time_1s", getTimeDelta(impressionTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
        }.build().send(analytics)
    }

    override fun logClosed(placement: String) {
        Event.Builder("ad_interstitial_closed").apply {
            commonInfo.attachToEvent(this)
            impressionData.attachToEvent(this)

            set("placement", placement)
            // Closed without an impression: zero, not the time since the epoch.
            set("time_1s", if (impressionTimestamp != 0L) {
                getTimeDelta(impressionTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S)
            } else getTimeDelta(0L, TimeStep.STEP_1S))
        }.build().send(analytics)
    }
}
