/*
 * Declares a single method that supplies the analytics events configuration.
 */
package app.analytics.config

import app.config.AnalyticsEventsConfig

interface AnalyticsEventsConfigProvider {
    fun getEventsConfig(): AnalyticsEventsConfig
}
