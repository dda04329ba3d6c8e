/*
 * Maps optional battery input to a battery configuration that always has a consumption config,
 * either parsed or default.
 */
package battery

import app.config.ResultMapper
import battery.consumption.BatteryConsumptionConfig
import battery.consumption.ConsumptionConfigParser
import configinput.BatteryConfigInput

internal class BatteryConfigMapper : ResultMapper<BatteryConfigInput, BatteryConfig> {

    override fun map(input: BatteryConfigInput?): BatteryConfig = BatteryConfigImpl.Builder()
        .apply {
            // A null input or a missing consumption section skips parsing and leaves the builder
            // field null, so the default built below applies.
            if (input?.consumption() != null) {
                consumptionConfig = ConsumptionConfigParser.parse(input)
            }
        }
        .run {
            BatteryConfigImpl(
                consumptionConfig = consumptionConfig
                    ?: BatteryConsumptionConfig.ConsumptionConfigBuilder()
                        .build()
            )
        }

}
