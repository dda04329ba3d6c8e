package app.config

/**
 * The analytics events config of the cache-size event.
 */
interface CacheSizeEventConfig : AnalyticsEventsConfig
