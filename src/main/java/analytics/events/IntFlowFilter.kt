/*
 * Wraps an integer flow so that each collector reads the source through IntFlowFilterCollector,
 * which forwards a value only when it equals 101 and drops every other value. Each collect call
 * starts a new collection of the source.
 */
package analytics.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the session state 101.
 */
class IntFlowFilter(
    private val source: Flow<Int>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IntFlowFilterCollector(collector))
    }

    class IntFlowFilterCollector(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            when (value) {
                101 -> downstream.emit(value)
            }
        }
    }
}
