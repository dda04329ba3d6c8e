/*
 * Holds a parsed event table and its aggregated event names as read-only properties.
 */
package com.lorrafen.analytics.csv

import com.lorrafen.analytics.event.EventInfo

internal class EventInfoConfigImpl(
    override val eventInfoMap: Map<String, EventInfo>,
    override val eventsForAggregation: Set<String>,
) : EventInfoConfig
