/*
 * Contract for steps that add params to an event in place.
 */
package app.analytics.events

import eventdata.AnalyticsEvent

internal interface EventParamsEnricher {
    fun enrich(event: AnalyticsEvent)
}
