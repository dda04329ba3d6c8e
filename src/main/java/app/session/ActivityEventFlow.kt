/*
 * Wraps an upstream flow of coded activity events and passes each one through FilterCollector,
 * which forwards only the matching code downstream. Each collect call collects upstream anew, so
 * every collector gets its own subscription.
 */
package app.session

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityEventFlow(
    val upstream: Flow<Pair<Int, Activity>>
) : Flow<Pair<Int, Activity>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        upstream.collect(FilterCollector(collector))
    }
    class FilterCollector(
        val downstream: FlowCollector<Pair<Int, Activity>>
    ) : FlowCollector<Pair<Int, Activity>> {
        override suspend fun emit(value: Pair<Int, Activity>) {
            // Only activity events with code 300 are passed on.
            if (value.first == 300) {
                downstream.emit(value)
            }
        }
    }
}
