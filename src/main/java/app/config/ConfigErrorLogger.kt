package app.config

import configlog.LoggerHolder
import java.util.logging.Level
import vw.j

class ConfigErrorLogger : suspend (j<Any?>, Throwable) -> Unit {
    var error: Throwable? = null

    // Each caught error is logged by a fresh instance bound to it.
    override suspend fun invoke(collector: j<Any?>, throwable: Throwable) {
        val bound = ConfigErrorLogger()
        bound.error = throwable
        bound.invoke()
    }

    /**
     * Does nothing while error is null, so only instances bound through the two-argument invoke
     * write a log entry.
     */
    fun invoke() {
        val throwable = error
        if (throwable != null) {
            val logger = LoggerHolder.log
            val level = Level.SEVERE
            if (logger.enabled) {
                logger.logger.log(level, "Error on config parsing", throwable)
            }
        }
    }
}
