/*
 * Mirrors a stored preference into a MutableStateFlow that holds its mapped value, and can
 * optionally re-map whenever a second flow emits.
 */
package app.metrics

import app.sharedprefs.Preference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun <T, R> Preference<T>.toStateFlow(
    scope: CoroutineScope,
    flow: Flow<T>?,
    mapper: (T) -> R
): MutableStateFlow<R> {
    // Seeded synchronously, so readers see a value before the collector starts.
    val stateFlow = MutableStateFlow(mapper(get()))
    // combine waits until both flows have emitted once, so a second flow that never emits leaves
    // only the seed. After that, each emission re-maps the latest preference value.
    val stateFlowCombined = flow?.let { mainFlow -> asFlow().combine(mainFlow) { t, _ -> t } } ?: asFlow()
    stateFlowCombined
        .onEach { @Suppress("UNCHECKED_CAST") stateFlow.value = mapper(it as T) }
        .launchIn(scope)

    return stateFlow
}
