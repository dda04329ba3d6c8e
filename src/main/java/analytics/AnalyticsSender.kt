package analytics

import app.analytics2.EventRegistrar
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Sends the newer generation's analytics events to the registrar set on it; with none set (the
 * newer analytics manager is still out of the build), an event goes nowhere.
 */
class AnalyticsSender {
    var registrar: EventRegistrar? = null

    fun send(event: AnalyticsEvent) {
        registrar?.let(event::send)
    }

    companion object {
        val instance = AnalyticsSender()
    }
}
