/*
 * Holds the single switch that lets analytics events be written to the Crashlytics log, and builds
 * it through a chainable Builder.
 */
package com.lorrafen.stability.crashlytics.config

/**
 * Config for Crashlytics library.
 */
internal data class CrashlyticsConfigImpl(

    override val isAnalyticsLogsEnabled: Boolean

) : CrashlyticsConfig {

    class Builder {

        /**
         * Defaults to false, so build() with no setter call yields a config with analytics logging
         * off.
         */
        var isAnalyticsLogsEnabled: Boolean = false

        fun setAnalyticsLogsEnabled(isAnalyticsLogsEnabled: Boolean) = apply {
            this.isAnalyticsLogsEnabled = isAnalyticsLogsEnabled
        }

        fun build(): CrashlyticsConfig = CrashlyticsConfigImpl(
            isAnalyticsLogsEnabled = isAnalyticsLogsEnabled
        )
    }

}
