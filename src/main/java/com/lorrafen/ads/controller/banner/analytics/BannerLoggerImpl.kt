/*
 * Logs impression and click analytics for one loaded banner at a fixed position and placement, and
 * increments the matching counters in settings. logImpression stores the time of the impression,
 * and logClicked measures click delay from that stamp. BannerImpl calls these from its state
 * stream, so each one runs at most once per banner.
 */
package com.lorrafen.ads.controller.banner.analytics

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.banner.BannerPosition
import com.lorrafen.ads.controller.banner.analytics.di.BannerLoggerDi
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.getTimeDelta

/**
 * Default [BannerLogger] implementation.
 */
internal class BannerLoggerImpl(
        private val data: ImpressionData,
        private val position: BannerPosition,
        private val placement: String,
        di: BannerLoggerDi
) : BannerLogger {

    private val settings = di.settings
    private val calendar = di.calendar
    private val analytics = di.analytics
    private val commonInfo = di.commonInfo

    /**
     * Set by logImpression; if a click were logged first, its delay would be measured from 0.
     */
    private var impressionTimestamp: Long = 0L

    override fun logImpression() {
        settings.bannerImpressionCount++
        impressionTimestamp = calendar.nowTimestamp()

        Event.Builder("ad_banner_impression")
                .also {
                    commonInfo.attachToEvent(it)
                    data.attachToEvent(it)
                    it.set("place", position.key)
                    it.set("placement", placement)
                    // time_1s is how long the loaded banner waited before being shown;
                    // time_request_1s is how long loading took after the request.
                    it.set("time_1s", getTimeDelta(data.loadedTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
                    it.set("time_request_1s", getTimeDelta(data.requestedTimestamp, data.loadedTimestamp, TimeStep.STEP_1S))
                }
                .build()
                .send(analytics)
    }

    override fun logClicked() {
        settings.bannerClickCount++

        Event.Builder("ad_banner_click")
                .also {
                    commonInfo.attachToEvent(it)
                    data.attachToEvent(it)
                    it.set("placement", placement)
                    it.set("place", position.key)
                    // Delay from impression to click, in one-second steps.
                    it.set("time_1s", getTimeDelta(impressionTimestamp, calendar.nowTimestamp(), TimeStep.STEP_1S))
                }
                .build()
                .send(analytics)
    }
}
