package com.lorrafen.ads.analytics.event

/**
 * Remembers which one-time events were sent, by event name.
 */
internal interface EventSettings {
    fun isEventSent(eventName: String): Boolean
    fun setEventSent(eventName: String)
}
