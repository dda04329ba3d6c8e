/*
 * Builds the read-only stability config. The Builder collects the sub-configs, each of which is
 * optional, and build() fills any unset one with its empty() default, so the result never holds
 * null.
 */
package com.lorrafen.stability.config

import com.lorrafen.stability.crashlytics.config.CrashlyticsConfig
import com.lorrafen.stability.hw.config.HwUiConfig

/**
 * Class that holds all stability configs.
 */
internal data class StabilityConfigImpl(

    override val crashlyticsConfig: CrashlyticsConfig,

    override val hwUiConfig: HwUiConfig

) : StabilityConfig {

    class Builder {

        private var crashlyticsConfig: CrashlyticsConfig? = null

        private var hwUiConfig: HwUiConfig? = null

        /**
         * apply returns this builder, so setters chain, and a later call replaces an earlier
         * value.
         */
        fun setCrashlyticsConfig(crashlyticsConfig: CrashlyticsConfig) = apply {
            this.crashlyticsConfig = crashlyticsConfig
        }

        fun setHwUiConfig(hwUiConfig: HwUiConfig) = apply {
            this.hwUiConfig = hwUiConfig
        }

        /**
         * Each call makes a new instance. For example, if only setCrashlyticsConfig was called,
         * hwUiConfig falls back to HwUiConfig.empty().
         */
        fun build(): StabilityConfig = StabilityConfigImpl(
            crashlyticsConfig = crashlyticsConfig ?: CrashlyticsConfig.empty(),
            hwUiConfig = hwUiConfig ?: HwUiConfig.empty()
        )
    }
}
