/*
 * Exposes the same single background thread as an RxJava scheduler, so Rx work and coroutine work
 * share one queue.
 */
package app.core

import io.reactivex.schedulers.Schedulers

object DispatcherHolder {

    @JvmField
    val dispatcher = Schedulers.from(BackgroundExecutor.executor)
}
