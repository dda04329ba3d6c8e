package com.lorrafen.analytics.ets.config

/**
 * ETS part of the remote config.
 */
interface EtsConfig {
    val isEnabled: Boolean
    val eventLifetimeDays: Int
    val batchTimeThresholdSeconds: Long
    val batchThresholdCount: Int

    /**
     * Filled by the config deserializer from the remote values; [build] applies the limits of
     * [EtsConfigImpl.Builder].
     */
    class Builder {
        var enabled: Boolean = false
        var eventLt: Int = 20
        var batchTth: Long = 60L
        var batchTh: Int = 50
        var generalParamsSendingEnabled: Boolean = false

        fun build(): EtsConfig = EtsConfigImpl.Builder()
            .setEnabled(enabled)
            .setEventLifetimeDays(eventLt)
            .setBatchTimeThresholdSeconds(batchTth)
            .setBatchThresholdCount(batchTh)
            .build()
    }

    companion object {
        /**
         * The config used before or without a remote one: all defaults, disabled.
         */
        fun empty(): EtsConfig = EtsConfigImpl.Builder().build()
    }
}
