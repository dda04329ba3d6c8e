/*
 * Logs errors caught from the LanviTec config flow at SEVERE level. Each throwable goes to a fresh
 * instance, which writes the log only when ConfigLog is enabled.
 */
package app.config

import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import log.ConfigLog

class LanviTecErrorLogger : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    var error: Throwable? = null

    // Each caught error is logged by a fresh instance bound to it.
    override suspend fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        val bound = LanviTecErrorLogger()
        bound.error = throwable
        // The collector is never used, so the flow ends without emitting a replacement value.
        bound.invoke()
    }

    fun invoke() {
        val throwable = error
        // An instance with no bound error logs nothing.
        if (throwable != null) {
            val logger = ConfigLog
            val level = Level.SEVERE
            if (logger.enabled) {
                logger.logger.log(level, "Error on LanviTecConfig parsing", throwable)
            }
        }
    }
}
