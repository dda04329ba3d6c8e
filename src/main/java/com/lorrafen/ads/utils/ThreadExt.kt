/*
 * Runs blocks on the Android main thread, either inline, posted or blocking for a result, or on
 * the io pool with errors logged and swallowed.
 */
package com.lorrafen.ads.utils

import android.os.Looper
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.log.BaseLog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal fun withMainThread(block: () -> Unit) {
    if (isMainThread) {
        block()
    } else {
        // Off the main thread the block is posted, and this call returns before the block runs.
        Completable.fromAction(block)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }
}

internal fun <R : Any> withMainThreadBlocking(defaultValue: R, block: () -> R): R {
    return if (isMainThread) {
        block()
    } else {
        // The caller waits for the main thread; an exception from block yields defaultValue.
        Single.fromCallable(block)
            .subscribeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(defaultValue)
            .blockingGet()
    }
}

internal val isMainThread: Boolean
    get() = Looper.myLooper() == Looper.getMainLooper()


internal fun withIoThreadPool(
    log: BaseLog = AdsLog,
    errorMessage: String? = null,
    block: () -> Unit
) {
    Completable.fromAction(block)
        .subscribeOn(Schedulers.io())
        .doOnError {
            // Only the default message passes the throwable itself to the log.
            if (errorMessage == null) {
                log.e("Executing block finished with error: ${it.message}", it)
            } else {
                log.e("$errorMessage: ${it.message}")
            }
        }
        .onErrorComplete()
        .subscribe()
}
