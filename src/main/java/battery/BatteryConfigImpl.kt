/*
 * An immutable battery configuration value whose nested builder holds an optional consumption
 * config until the mapper builds it.
 */
package battery

import battery.consumption.BatteryConsumptionConfig
import battery.consumption.ConsumptionConfig

internal data class BatteryConfigImpl(
    override val consumptionConfig: ConsumptionConfig
) : BatteryConfig {

    internal class Builder {
        var consumptionConfig: BatteryConsumptionConfig? = null
    }
}
