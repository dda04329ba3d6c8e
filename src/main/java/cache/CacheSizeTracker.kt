package cache

import app.config.AnalyticsEventsConfig
import settings.SettingsManager

/**
 * The cache-size tracker that the start's config task creates. It keeps the events config in
 * effect, which each config update replaces; the config's cache-size part names no member, so no
 * file shows when or what it would measure.
 */
class CacheSizeTracker(
    var eventsConfig: AnalyticsEventsConfig,
    val settings: SettingsManager,
    val logger: CacheEventLogger,
    val sizeProvider: SizeProvider
)
