/*
 * Provides two long-lived coroutine scopes, one on the IO dispatcher and one on the default
 * dispatcher, that share one exception handler. Exceptions that reach the handler are logged at
 * SEVERE only while CoroutineLogs is enabled.
 */
package app.coroutines2

import coroutinelog.CoroutineLogs
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Scopes for any project level coroutines.
 */
object AppScopes {

    /**
     * The handler is keyed with the CoroutineExceptionHandler key, so it fills the
     * exception-handler slot of each scope's context.
     */
    private val errorHandler = CoroutineErrorHandler(CoroutineExceptionHandler)

    /**
     * With a SupervisorJob, one failing child does not cancel its siblings or the scope, and
     * nothing in this object cancels either scope.
     */
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + errorHandler)
    val defaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + errorHandler)

    private class CoroutineErrorHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        // The exception's message and stack trace are both logged. When CoroutineLogs is disabled,
        // nothing else here handles the exception.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val level = Level.SEVERE
            if (CoroutineLogs.enabled) {
                CoroutineLogs.logger.log(level, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }
}
