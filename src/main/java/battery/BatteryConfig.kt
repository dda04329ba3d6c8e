/*
 * Declares the battery settings contract, which exposes only its consumption configuration.
 */
package battery

import battery.consumption.ConsumptionConfig

internal interface BatteryConfig {
    val consumptionConfig: ConsumptionConfig
}
