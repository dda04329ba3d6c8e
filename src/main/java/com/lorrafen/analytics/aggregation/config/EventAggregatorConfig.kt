package com.lorrafen.analytics.aggregation.config

/**
 * Event aggregator part of the analytics config; the remote config sets nothing in it.
 */
class EventAggregatorConfig {

    companion object {
        fun empty(): EventAggregatorConfig = EventAggregatorConfig()
    }
}
