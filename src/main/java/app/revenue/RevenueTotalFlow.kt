/*
 * Exposes the integer inside each ConsentMap from a StateFlow as a plain Flow<Int>, forwarding
 * every state the source emits; since a StateFlow never completes, collect returns only on
 * cancellation.
 */
package app.revenue

import app.metrics.ConsentMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class RevenueTotalFlow(
    val source: StateFlow<ConsentMap<Int>>,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(RevenueTotalFlowCollector(collector))
    }

    class RevenueTotalFlowCollector(
        val collector: FlowCollector<Int>,
    ) : FlowCollector<ConsentMap<Int>> {

        override suspend fun emit(value: ConsentMap<Int>) {
            collector.emit(value.value)
        }
    }
}
