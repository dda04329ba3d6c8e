package com.lorrafen.ads.analytics.abtest

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event

/**
 * Sends `ad_ab_waterfall` with the waterfall A/B `group` (no file names this event).
 */
internal class AbTestWaterfallLoggerImpl(
    private val analytics: AnalyticsEventConsumer
) : AbTestWaterfallLogger {

    override fun logAbWaterfall(group: String) {
        Event.Builder("ad_ab_waterfall")
            .set("group", group)
            .build()
            .send(analytics)
    }
}
