/*
 * Runs a suspend block in the config scope and shares its result with every caller that arrives
 * while it is still running. A mutex guards the current job and its deferred completion.
 * startRequest either joins the running request, or replaces its job while keeping the same
 * completion when forced, or starts a fresh one, and then waits on the completion outside the
 * lock. cancelRequest stops the job and fails the completion, so waiters receive a
 * CancellationException.
 */
package app.config

import app.configlog.ConfigInternal
import app.configscope.ConfigScope
import java.util.concurrent.CancellationException
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Class for making single request with parallel call prevention
 */
internal class ConfigRequest<T>(
    private val name: String,
) {
    /**
     * Guards job and completion, and the launched jobs also take it before completing the
     * deferred.
     */
    private val mutex = Mutex()
    private var job: Job? = null
    /**
     * Null before the first request, and once completed, the next startRequest creates a new one.
     */
    private var completion: CompletableDeferred<T>? = null

    suspend fun cancelRequest() {
        mutex.withLock {
            job?.let { job ->
                if (ConfigInternal.logger.enabled) {
                    ConfigInternal.logger.julLogger.log(Level.CONFIG, "$name cancel")
                }
                job.cancel()
            }
            // Has no effect on an already completed deferred, so only callers still waiting see
            // the cancellation.
            completion?.completeExceptionally(CancellationException())
        }
    }

    suspend fun startRequest(
        forceUpdate: Boolean,
        block: suspend () -> T,
    ): T {
        mutex.withLock {
            // Example: a second call arriving while the first block still runs sees isLoading as
            // true and, with forceUpdate false, waits for the same result.
            val isLoading = completion != null && !completion!!.isCompleted
            when {
                isLoading && !forceUpdate -> {
                    if (ConfigInternal.logger.enabled) {
                        ConfigInternal.logger.julLogger.log(
                            Level.CONFIG,
                            "$name already loading. Ignore and wait for result",
                        )
                    }
                }
                isLoading -> {
                    if (ConfigInternal.logger.enabled) {
                        ConfigInternal.logger.julLogger.log(
                            Level.CONFIG,
                            "$name already loading. Cancel previous request",
                        )
                    }
                    // Waits until the old block has actually stopped before a new block is
                    // launched against the same completion.
                    job?.cancelAndJoin()

                    // Reuses the existing completion, so callers that were already waiting receive
                    // this block's result.
                    job = ConfigScope.scope.launch {
                        try {
                            val result = block.invoke()
                            mutex.withLock { completion?.complete(result) }
                        } catch (e: Exception) {
                            // Cancel previous job waiting for next new request
                            if (ConfigInternal.logger.enabled) {
                                ConfigInternal.logger.julLogger.log(Level.CONFIG, "$name failed: ${e.message}")
                            }
                            // A cancellation, including replacement by a forced request, leaves
                            // the completion open for the next job instead of failing it.
                            if (e !is CancellationException) {
                                mutex.withLock { completion?.completeExceptionally(e) }
                            }
                        }
                    }
                }
                else -> {
                    if (ConfigInternal.logger.enabled) {
                        ConfigInternal.logger.julLogger.log(Level.CONFIG, "$name start new config request")
                    }
                    // Each new round gets its own deferred, and the previous completed one is
                    // dropped.
                    completion = CompletableDeferred()
                    job = ConfigScope.scope.launch {
                        try {
                            val result = block.invoke()
                            mutex.withLock { completion?.complete(result) }
                        } catch (e: Exception) {
                            // Cancel previous job waiting for next new request
                            if (ConfigInternal.logger.enabled) {
                                ConfigInternal.logger.julLogger.log(Level.CONFIG, "$name failed: ${e.message}")
                            }
                            if (e !is CancellationException) {
                                mutex.withLock { completion?.completeExceptionally(e) }
                            }
                        }
                    }
                }
            }
        }
        // Waits outside the lock so other calls and the job's own locking can go ahead, and a
        // failure from the block is rethrown here.
        return completion?.await() ?: throw CancellationException()
    }
}
