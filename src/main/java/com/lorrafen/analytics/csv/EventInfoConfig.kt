package com.lorrafen.analytics.csv

import com.lorrafen.analytics.event.EventInfo

/**
 * One parsed CSV. The helper swaps the whole instance on each successful parse.
 */
interface EventInfoConfig {

    /**
     * Stores map with all supported events from csv
     * Key - event name
     * Value - [EventInfo]
     */
    val eventInfoMap: Map<String, EventInfo>

    /**
     * Events that should be aggregated
     */
    val eventsForAggregation: Set<String>

    companion object {

        // Used until the first config is applied, so every lookup misses.
        fun empty(): EventInfoConfig = EventInfoConfigImpl(emptyMap(), emptySet())
    }
}
