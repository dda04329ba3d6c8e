/*
 * Turns a StateFlow of ConsentMap<Int> into a Flow<Int>: collect wraps the downstream collector so
 * only each map's value is forwarded. StateFlow never completes, so collection lasts until
 * cancelled.
 */
package app.revenue

import app.metrics.ConsentMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ImpressionCountFlow(
    val source: StateFlow<ConsentMap<Int>>,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ImpressionCountFlowCollector(collector))
    }

    class ImpressionCountFlowCollector(
        val collector: FlowCollector<Int>,
    ) : FlowCollector<ConsentMap<Int>> {

        override suspend fun emit(value: ConsentMap<Int>) {
            collector.emit(value.value)
        }
    }
}
