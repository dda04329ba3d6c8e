/*
 * Holds one shared single-thread executor and a coroutine context built on it. Work sent through
 * either one runs on the same thread, one task at a time, in submission order.
 */
package app.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher

object BackgroundExecutor {

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor(BackgroundThreadFactory())

    @JvmField
    val dispatcher: CoroutineContext =
        executor.asCoroutineDispatcher().plus(ExceptionLogger(CoroutineExceptionHandler.Key))

    private class ExceptionLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {

        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            // Uncaught coroutine errors are logged here.
            exception.printStackTrace()
        }
    }
}
