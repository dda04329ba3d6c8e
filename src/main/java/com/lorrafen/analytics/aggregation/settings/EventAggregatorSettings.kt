package com.lorrafen.analytics.aggregation.settings

/**
 * Stored per-event counters of the aggregated events.
 */
internal interface EventAggregatorSettings {

    fun getEventCount(eventName: String): Int

    /**
     * @return the new count
     */
    fun incrementEventCount(eventName: String): Int

    /**
     * Reads and clears the counters of [events].
     */
    fun extractEventsCount(events: Set<String>): Map<String, Int>
}
