package com.lorrafen.analytics.provider

import com.lorrafen.analytics.event.Event

/**
 * Class, responsible for attaching analytics info to [Event] builder.
 */
interface AnalyticsInfoProvider {

    /**
     * Implementations add their own info to the builder before the event is built.
     */
    fun attachToEvent(eventBuilder: Event.Builder)

}
