/*
 * Casts each upstream value to BatteryConfigInput, maps it through the mapper and emits the result
 * downstream.
 */
package app.config

import kotlinx.coroutines.flow.FlowCollector
import model.BatteryConfigInput

class ConfigMappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val mapper: ResultMapper<Any>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value, or any value that is not a BatteryConfigInput, throws ClassCastException
        // here.
        val mapped = mapper.map(value as BatteryConfigInput)
        downstream.emit(mapped)
    }
}
