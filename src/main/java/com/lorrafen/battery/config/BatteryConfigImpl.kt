/*
 * Holds the battery consumption settings behind BatteryConfig, with a builder whose consumption
 * config may be left unset.
 */
package com.lorrafen.battery.config

import com.lorrafen.battery.consumption.config.BatteryConsumptionConfig

internal data class BatteryConfigImpl(
    override val consumptionConfig: BatteryConsumptionConfig
) : BatteryConfig {

    internal class Builder {

        private var consumptionConfig: BatteryConsumptionConfig? = null

        fun setConsumptionConfig(consumptionConfig: BatteryConsumptionConfig): Builder =
            apply {
                this.consumptionConfig = consumptionConfig
            }

        /**
         * Building never fails: an unset consumption config becomes
         * BatteryConsumptionConfig.empty() instead of null.
         */
        fun build(): BatteryConfig {
            return BatteryConfigImpl(
                consumptionConfig = consumptionConfig ?: BatteryConsumptionConfig.empty()
            )
        }
    }
}
