package vc

import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * A user property that adds its values to an analytics event.
 */
interface AnalyticsProperty {
    fun addTo(event: AnalyticsEvent.Builder)
}
