package app.config

/**
 * The part of the remote config that sets how the analytics events are tracked; its kinds (the
 * cache-size event's config) implement it.
 */
interface AnalyticsEventsConfig
