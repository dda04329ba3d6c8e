package vw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs [action] on each value of [upstream] before handing the value on (a flow's onEach).
 */
class c1_2<T>(
    @JvmField val action: suspend (T) -> Unit,
    @JvmField val upstream: Flow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect { value ->
            action(value)
            collector.emit(value)
        }
    }
}
