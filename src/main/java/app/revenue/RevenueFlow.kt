/*
 * Adapts a StateFlow of ConsentMap<Int> to a Flow<Int> by wrapping each downstream collector so it
 * receives just the map's value; collection runs until the caller cancels.
 */
package app.revenue

import app.metrics.ConsentMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class RevenueFlow(
    val source: StateFlow<ConsentMap<Int>>,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(RevenueFlowCollector(collector))
    }

    class RevenueFlowCollector(
        val collector: FlowCollector<Int>,
    ) : FlowCollector<ConsentMap<Int>> {

        override suspend fun emit(value: ConsentMap<Int>) {
            collector.emit(value.value)
        }
    }
}
