/*
 * Wraps a source flow of config values into a shared flow that has a value within about a second.
 * Two coroutines feed a one-slot replay buffer: one passes on each source value, and the other
 * emits initialValue if the source stays silent past the timeout. The shared flow drops
 * consecutive duplicates, records each value in lastValue, runs onChanged, and is shared eagerly
 * in scope. The config lambda suspends until that first value is recorded.
 */
package app.delegates

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class BaseConfigManager<T : Any>(
    sourceFlow: Flow<T>,
    scope: CoroutineScope,
    val initialValue: T,
    val onChanged: ((T) -> Unit)?
) : Flow<T> {

    val lastValue: LastValueDeferred<T> = LastValueDeferred()

    val configFlow: SharedFlow<T>

    init {
        val timeout = 1.seconds
        val sharedFlow = MutableSharedFlow<T>(replay = 1)
        // Completed once the source flow has delivered a value
        val sourceEmitted = CompletableDeferred<Unit>()
        // Falls back to the initial value when the source stays silent for the timeout
        scope.launch {
            // withTimeoutOrNull returns null only when the await did not finish in time, and a
            // source value arriving after the fallback is still emitted.
            if (withTimeoutOrNull(timeout) { sourceEmitted.await() } == null) {
                sharedFlow.emit(initialValue)
            }
        }
        scope.launch {
            sourceFlow.collect { config ->
                sourceEmitted.complete(Unit)
                sharedFlow.emit(config)
            }
        }

        configFlow = sharedFlow.distinctUntilChanged()
            .onEach { config ->
                lastValue.value.set(config)
                // Completing an already completed deferred does nothing, so only the first value
                // releases waiting config callers.
                lastValue.scope.complete(Unit)

                this.onChanged?.invoke(config)
            }
            .catch {
                emit(this@BaseConfigManager.initialValue)
            }
            .onCompletion { }
            .shareIn(scope, SharingStarted.Eagerly, 1)
    }

    val config: suspend () -> T = {
        lastValue.await()
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        configFlow.collect(collector)
    }
}
