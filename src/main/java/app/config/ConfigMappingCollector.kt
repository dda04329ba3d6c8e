package app.config

import configdata.BatteryConfigInput
import vw.j

class ConfigMappingCollector(
    private val downstream: j<Any?>,
    private val mapper: ResultMapper<Any>,
) : j<Any?> {
    override suspend fun emit(value: Any?) {
        // Null or non-BatteryConfigInput values throw at this cast.
        val mapped = mapper.map(value as BatteryConfigInput)
        downstream.emit(mapped)
    }
}
