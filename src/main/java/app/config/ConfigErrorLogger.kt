/*
 * Logs errors caught from the config flow at SEVERE level. The catch entry point hands each
 * throwable to a fresh instance, and that instance's no-argument invoke writes the log.
 */
package app.config

import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import log.ConfigLog

class ConfigErrorLogger : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    var error: Throwable? = null

    // Each caught error is logged by a fresh instance bound to it.
    override suspend fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        // The collector is never used, so no fallback value is emitted after an error.
        val bound = ConfigErrorLogger()
        bound.error = throwable
        bound.invoke()
    }

    fun invoke() {
        val throwable = error
        // An instance with no bound error logs nothing.
        if (throwable != null) {
            val logger = ConfigLog
            val level = Level.SEVERE
            if (logger.enabled) {
                logger.logger.log(level, "Error on config parsing", throwable)
            }
        }
    }
}
