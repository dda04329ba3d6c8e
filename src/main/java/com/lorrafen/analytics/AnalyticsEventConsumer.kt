package com.lorrafen.analytics

import com.lorrafen.analytics.event.Event

/**
 * Receives analytics events.
 */
interface AnalyticsEventConsumer {

    val name: String

    fun onEvent(event: Event)
}
