/*
 * Hot flow wrapper: a collector goes straight to sharedFlow, so it gets only the values emitted
 * while it is collecting, with nothing replayed.
 */
package app.ads.utils

import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class FlowProxy<T>(val scope: CoroutineScope) : Flow<T> {

    /**
     * With no replay and a 128-slot buffer that drops the oldest value when full, emit never
     * suspends, and a slow collector loses values instead of stalling producers.
     */
    val sharedFlow = MutableSharedFlow<T>(
        replay = 0,
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val subscribers = CopyOnWriteArraySet<Job>()

    override suspend fun collect(collector: FlowCollector<T>) {
        sharedFlow.collect(collector)
    }

}
