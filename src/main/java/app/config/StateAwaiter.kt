package app.config

import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import log.ConfigLog

/**
 * A state that callers wait for until it is reached once.
 */
internal class StateAwaiter<T>(private val name: String) {
    private val state = CompletableDeferred<T>()

    fun complete(value: T) {
        if (state.complete(value) && ConfigLog.isEnabled) {
            ConfigLog.logger.log(Level.FINE, "$name loaded: $value")
        }
    }

    suspend fun await(): T = state.await()
}
