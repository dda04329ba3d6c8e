/*
 * Holds the latest value plus a one-shot signal: await suspends until the signal completes, then
 * returns the value, or throws if none was stored.
 */
package app.delegates

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred

class LastValueDeferred<T : Any> {
    val scope: CompletableDeferred<Unit> = CompletableDeferred()
    val value = AtomicReference<T>()

    suspend fun await(): T {
        scope.await()

        return value.get() ?: throw IllegalArgumentException("Config has not been set yet.")
    }
}
