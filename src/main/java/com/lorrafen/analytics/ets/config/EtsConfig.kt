package com.lorrafen.analytics.ets.config

/**
 * ETS part of the remote config.
 */
interface EtsConfig {
    val isEnabled: Boolean
    val eventLifetimeDays: Int
    val batchTimeThresholdSeconds: Long
    val batchThresholdCount: Int

    companion object {
        /**
         * The config used before or without a remote one: all defaults, disabled.
         */
        fun empty(): EtsConfig = EtsConfigImpl.Builder().build()
    }
}
