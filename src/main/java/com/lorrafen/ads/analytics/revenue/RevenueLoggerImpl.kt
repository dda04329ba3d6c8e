package com.lorrafen.ads.analytics.revenue

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event

/**
 * Sends `ad_revenue_24h` with the `revenue` of the ads shown in the last 24 hours (no file names
 * this event).
 */
internal class RevenueLoggerImpl(
    private val analytics: AnalyticsEventConsumer
) : RevenueLogger {

    override fun logRevenue(revenue: Double) {
        Event.Builder("ad_revenue_24h")
            .set("revenue", revenue)
            .build()
            .send(analytics)
    }
}
