package com.lorrafen.metrics.unity

/**
 * The product's (the game's) calls on its own metrics: register them from JSON entries, change
 * their values, and ask for a config update.
 */
interface ProductMetricsApi {
    fun incProductMetric(key: String, delta: String)
    fun registerProductMetrics(metricsJson: String)
    fun resetProductMetrics()
    fun setProductMetricValue(key: String, value: String)
    fun unregisterProductMetric(key: String)
    fun updateConfig()
}
