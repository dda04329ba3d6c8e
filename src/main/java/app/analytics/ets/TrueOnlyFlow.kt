/*
 * Passes on only the true values of a Boolean flow, so first() suspends until the upstream emits
 * true.
 */
package app.analytics.ets

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TrueOnlyFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            if (it) collector.emit(true)
        }
    }
}

internal fun Flow<Boolean>.asTrueOnlyFlow(): Flow<Boolean> = TrueOnlyFlow(this)
