package com.lorrafen.stability.crashlytics.config

interface CrashlyticsConfig {

    /**
     * Whether analytics events are written to the Crashlytics log.
     */
    val isAnalyticsLogsEnabled: Boolean

    companion object {
        /**
         * Analytics logs off.
         */
        fun empty(): CrashlyticsConfig = CrashlyticsConfigImpl.Builder().build()
    }
}
