package com.lorrafen.ads.analytics.spent

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event

/**
 * Sends `ad_spent30mins` and `ad_spent60mins` (the names the newer generation gives these events).
 */
internal class SpentTimeLoggerImpl(private val analytics: AnalyticsEventConsumer) : SpentTimeLogger {

    override fun logSpent30Min() {
        Event.Builder("ad_spent30mins").build().send(analytics)
    }

    override fun logSpent60Min() {
        Event.Builder("ad_spent60mins").build().send(analytics)
    }
}
