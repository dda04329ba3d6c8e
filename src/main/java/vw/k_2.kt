package vw

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Flow helpers.
 */
object k_2 {

    /**
     * Collects [flow] in [scope] and returns the collecting job (a flow's launchIn).
     */
    @JvmStatic
    fun <T> p(flow: Flow<T>, scope: CoroutineScope): Job = scope.launch { flow.collect { } }

    /**
     * Passes on a value only when it differs from the one before (a flow's distinctUntilChanged).
     */
    @JvmStatic
    fun <T> h(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
