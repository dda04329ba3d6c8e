/*
 * Builds an AbTestConfig from an optional battery input, mapping each test and its events to
 * AbTestImpl and ServerEvent values. Missing strings, maps and lists become empty, so nothing null
 * survives into the result.
 */
package app.abtest

import app.config.ResultMapper
import settings.BatteryConfigInput

class AbTestConfigMapper : ResultMapper<BatteryConfigInput?, AbTestConfig> {
    override fun map(battery: BatteryConfigInput?): AbTestConfig {
        // Tests that share a name collapse to the last one, because associate overwrites earlier
        // keys.
        val abTests = battery?.abTests
            ?.associate { abTest ->
                abTest.name.orEmpty() to AbTestImpl(
                    name = abTest.name.orEmpty(),
                    group = abTest.group.orEmpty(),
                    events = abTest.events
                        ?.map {
                            ServerEvent(
                                name = it.name.orEmpty(),
                                service = it.service.orEmpty(),
                                params = it.params.orEmpty()
                            )
                        }.orEmpty()
                )
            }
        return AbTestConfigImpl(abTests.orEmpty())
    }
}
