/*
 * Wraps one cache size event config and hands it back unchanged as the provider's events
 * configuration.
 */
package app.analytics.config

import app.config.AnalyticsEventsConfig
import app.config.CacheSizeEventConfig

data class AnalyticsEventsConfigImpl(
    val cacheSizeEventConfig: CacheSizeEventConfig
) : AnalyticsEventsConfigProvider {
    override fun getEventsConfig(): AnalyticsEventsConfig {
        return cacheSizeEventConfig
    }
}
