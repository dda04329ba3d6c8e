package app.analytics.event

import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Something that adds its own parameters to a newer analytics event as it is built.
 */
interface EventModifier {
    fun applyToEvent(builder: AnalyticsEvent.Builder)
}
