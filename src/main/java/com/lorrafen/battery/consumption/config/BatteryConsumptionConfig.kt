package com.lorrafen.battery.consumption.config

internal interface BatteryConsumptionConfig {

    val isEnabled: Boolean

    val trackingIntervalMillis: Long

    companion object {
        /**
         * Disabled config with the default tracking interval.
         */
        fun empty(): BatteryConsumptionConfig = BatteryConsumptionConfigImpl.Builder().build()
    }
}
