package app.analytics.events

import app.analytics.config.AnalyticsEventsConfigImpl
import app.analytics.config.AnalyticsEventsConfigProvider
import app.config.ResultMapper
import app.config.factory.CacheSizeEventConfigFactory
import model.BatteryConfigInput

/**
 * Maps the remote config to the analytics events config. The config names no events part, so each
 * payload gives the cache-size defaults.
 */
class EventsConfigDeserializer : ResultMapper<AnalyticsEventsConfigProvider> {
    override fun map(payload: BatteryConfigInput?): AnalyticsEventsConfigProvider =
        AnalyticsEventsConfigImpl(CacheSizeEventConfigFactory.create(null))
}
