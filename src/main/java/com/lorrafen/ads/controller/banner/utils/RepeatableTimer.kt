/*
 * Fires onTick on the main thread again and again at a fixed interval, and can pause and resume
 * without losing its place in the cycle. start subscribes to an Rx interval whose first delay is
 * the remaining time. stop disposes that interval and works out how long is left until the next
 * tick. The timer never reports itself as completed.
 */
package com.lorrafen.ads.controller.banner.utils

import android.os.SystemClock

import com.lorrafen.ads.controller.banner.log.BannerLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class RepeatableTimer(
    private val tag: String,
    private val intervalMillis: Long,
    private val onTick: () -> Unit
) : Timer {

    private val isRunning: AtomicBoolean = AtomicBoolean(false)

    override val isCompleted: Boolean = false

    private var disposable: SerialDisposable = SerialDisposable()
    /**
     * Starts at zero, so the first start ticks at once and then every intervalMillis.
     */
    private var timeLeftMillis: Long = 0L

    private var lastStartTime = 0L

    override fun start() {
        if (!isRunning.compareAndSet(false, true)) {
            BannerLog.v("$tag start skipped, already started")
            return
        }

        lastStartTime = SystemClock.elapsedRealtime()
        BannerLog.v("$tag started, ${timeLeftMillis}ms left")
        val disposable = Observable.interval(timeLeftMillis, intervalMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { tick() }
            .subscribe()

        this.disposable.set(disposable)
    }

    override fun stop() {
        if (!isRunning.compareAndSet(true, false)) {
            BannerLog.v("$tag stop skipped, already stopped")
            return
        }

        disposable.set(null)
        val elapsedTime = SystemClock.elapsedRealtime() - lastStartTime
        // If at least one tick has fired, the remainder falls within the current cycle: with an
        // interval of 10000 ms, 0 ms left and 25000 ms elapsed, 10000 - 25000 % 10000 gives 5000
        // ms. An exact multiple gives a full interval.
        timeLeftMillis = if (elapsedTime >= timeLeftMillis) {
            // Set cycle offset
            intervalMillis - (elapsedTime - timeLeftMillis) % intervalMillis
        } else {
            timeLeftMillis - elapsedTime
        }

        BannerLog.v("$tag stopped, ${elapsedTime}ms elapsed, ${timeLeftMillis}ms left")
    }

    private fun tick() {
        BannerLog.v("$tag tick")
        onTick.invoke()
    }
}
