/*
 * Records impression and click analytics for one native ad, attaching common info, the ad's
 * impression data and the placement to each event. logImpression stores the impression time, which
 * logClicked then uses as the start of its own time delta.
 */
package com.lorrafen.ads.controller.nativead.analytics

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.nativead.analytics.di.NativeAdLoggerDi
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.getTimeDelta

/**
 * Logs analytic events for [data]
 *
 * @property data info about new created native ad
 */
internal class NativeAdLoggerImpl(
    private val data: ImpressionData,
    di: NativeAdLoggerDi
) : NativeAdLogger {

    private val analytics = di.analytics
    private val calendar = di.calendar
    private val commonInfo = di.commonInfo

    /**
     * Stays 0 until logImpression runs, so a click logged first measures from 0; a second
     * impression overwrites the stored time.
     */
    private var impressionTimestamp: Long = 0

    override fun logImpression(placement: String) {
        impressionTimestamp = calendar.nowTimestamp()

        Event.Builder("ad_native_impression")
                .also { event ->
                    commonInfo.attachToEvent(event)
                    data.attachToEvent(event)
                    event.set("placement", placement)
                    // time_1s spans load to impression, while time_request_1s spans request to
                    // load, both from timestamps carried in data.
                    event.set("time_1s", getTimeDelta(data.loadedTimestamp, impressionTimestamp, TimeStep.STEP_1S))
                    event.set("time_request_1s", getTimeDelta(data.requestedTimestamp, data.loadedTimestamp, TimeStep.STEP_1S))
                }
                .build()
                .send(analytics)
    }

    override fun logClicked(placement: String) {
        Event.Builder("ad_native_click")
                .also { event ->
                    commonInfo.attachToEvent(event)
                    data.attachToEvent(event)
                    event.set("placement", placement)
                    event.set("time_1s", getTimeDelta(
                            impressionTimestamp,
                            calendar.nowTimestamp(),
                            TimeStep.STEP_1S
                    ))
                }
                .build()
                .send(analytics)
    }
}
