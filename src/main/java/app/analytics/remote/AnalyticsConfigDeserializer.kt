package app.analytics.remote

import app.config.ResultMapper
import com.lorrafen.analytics.aggregation.config.EventAggregatorConfig
import com.lorrafen.analytics.config.AnalyticsConfig
import com.lorrafen.analytics.properties.PropertiesConfig
import com.lorrafen.analytics.serverevents.config.ServerEventsConfig
import model.BatteryConfigInput

/**
 * The analytics part of the newer remote config. The config input holds no analytics section, so
 * this maps every payload as the older deserializer maps a config without one: server-side events
 * off, no segment.
 */
internal class AnalyticsConfigDeserializer : ResultMapper<AnalyticsConfig> {

    override fun map(payload: BatteryConfigInput?): AnalyticsConfig =
        AnalyticsConfig(
            serverEventsConfig = ServerEventsConfig(isEnabled = false),
            aggregatorConfig = EventAggregatorConfig.empty(),
            propertiesConfig = PropertiesConfig(null)
        )
}
