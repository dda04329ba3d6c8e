/*
 * Sends one analytics event per call: a DAILY_REVENUE event named ads_value_nimpression with an
 * empty Bundle, carrying revenue as its value in USD, dispatched by event.send().
 */
package app.revenue

import analytics.AnalyticsEvent
import analytics.Event
import android.os.Bundle
import app.analytics2.AnalyticsManager

class NImpressionRevenueReporter {

    fun reportNImpression(revenue: Double) {
        val eventType = Event.EventType.DAILY_REVENUE
        val event = AnalyticsEvent(
            eventType,
            "ads_value_nimpression",
            Bundle(),
            revenue,
            "USD",
            "",
            null,
            null,
            null,
        )
        val analytics = AnalyticsManager
        event.send()
    }
}
