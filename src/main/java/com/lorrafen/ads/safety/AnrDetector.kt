/*
 * Raises an event when the main thread stops drawing frames for a set time. Once a second, a timer
 * posts a frame callback on the main thread, and each frame time is pushed into a subject. A
 * debounce on that subject fires only after anrThresholdSeconds pass with no frame; it then logs
 * and emits Unit. Subscribing starts both chains and registers this object as the subscription's
 * disposable, so disposing the subscription stops them.
 */
package com.lorrafen.ads.safety

import android.os.Debug
import android.view.Choreographer
import com.lorrafen.ads.log.AdsLog
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

internal class AnrDetector(
    private val anrThresholdSeconds: Long = 5L,
) : ObservableOnSubscribe<Unit>, Disposable {

    private val anrDetector: PublishSubject<Long> = PublishSubject.create()
    private val disposable = CompositeDisposable()

    private val frameCallback = Choreographer.FrameCallback {
        anrDetector.onNext(it)
    }

    private fun attachToChoreographer(emitter: ObservableEmitter<Unit>) {
        // The debugger is checked only at subscribe time; if one is connected then, neither chain
        // starts and this subscription never emits.
        if (Debug.isDebuggerConnected().not()) {
            Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    Choreographer.getInstance().postFrameCallback(frameCallback)
                }
                .subscribe()
                .also { disposable.add(it) }

            anrDetector.toFlowable(BackpressureStrategy.MISSING)
                .debounce(anrThresholdSeconds, TimeUnit.SECONDS)
                .doOnNext {
                    AdsLog.e("ANR Detected")
                    emitter.onNext(Unit)
                }
                .subscribe()
                .also { disposable.add(it) }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        emitter.setDisposable(this)
        attachToChoreographer(emitter)
    }

    override fun dispose() {
        disposable.dispose()
    }

    override fun isDisposed(): Boolean = disposable.isDisposed
}
