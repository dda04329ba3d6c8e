package rxcoroutines

import io.reactivex.CompletableEmitter
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine whose end completes the Completable's emitter: done on success, the error on a failure
 * (unless the subscriber has gone).
 */
@OptIn(InternalCoroutinesApi::class)
class CompletableCoroutine(
    parentContext: CoroutineContext,
    private val subscriber: CompletableEmitter
) : AbstractCoroutine<Unit>(parentContext, false, true) {

    override fun onCompleted(value: Unit) {
        subscriber.onComplete()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        if (!subscriber.tryOnError(cause) && !handled) {
            kotlinx.coroutines.handleCoroutineException(context, cause)
        }
    }
}
