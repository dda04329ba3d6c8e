/*
 * Groups the server-events, aggregation and properties settings into one immutable value. empty()
 * builds each part from that part's own empty factory, giving a default config to use when no
 * other settings are supplied.
 */
package com.lorrafen.analytics.config

import com.lorrafen.analytics.aggregation.config.EventAggregatorConfig
import com.lorrafen.analytics.properties.PropertiesConfig
import com.lorrafen.analytics.serverevents.config.ServerEventsConfig

internal data class AnalyticsConfig(val serverEventsConfig: ServerEventsConfig,
                           val aggregatorConfig: EventAggregatorConfig,
                           val propertiesConfig: PropertiesConfig)  {

    companion object {
        fun empty(): AnalyticsConfig =
                AnalyticsConfig(
                        serverEventsConfig = ServerEventsConfig.empty(),
                        aggregatorConfig = EventAggregatorConfig.empty(),
                        propertiesConfig = PropertiesConfig.empty()
                )
    }
}
