/*
 * Logs any exception that reaches a coroutine whose context carries this handler, at SEVERE with
 * message and stack trace, when metrics logging is on; otherwise the exception is dropped
 * silently.
 */
package app.metrics.triggers

import app.metrics.log.MetricsLog
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal object UnhandledExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (MetricsLog.isEnabled) {
            MetricsLog.logger.log(Level.SEVERE, "[ConfigTrigger] Unhandled coroutine exception: ${exception.message}", exception)
        }
    }
}
