package com.lorrafen.analytics.provider

import com.lorrafen.analytics.event.Event

/**
 * Attaches the info of each of [providers] to an event, in the set's order.
 */
internal class CommonInfoProvider(
    private val providers: Set<AnalyticsInfoProvider>
) : AnalyticsInfoProvider {

    override fun attachToEvent(eventBuilder: Event.Builder) {
        providers.forEach { it.attachToEvent(eventBuilder) }
    }
}
