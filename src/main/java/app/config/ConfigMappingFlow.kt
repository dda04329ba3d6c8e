/*
 * Wraps a flow so each collector receives values mapped by ConfigMappingCollector. Nothing runs
 * until collect is called.
 */
package app.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigMappingFlow(
    private val flow: Flow<Any?>,
    private val mapper: ResultMapper<Any>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ConfigMappingCollector(collector, mapper))
    }
}
