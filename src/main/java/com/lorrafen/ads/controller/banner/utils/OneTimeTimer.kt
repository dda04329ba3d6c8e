/*
 * Counts down a single interval that can be paused and resumed, and calls onComplete on the main
 * thread once the interval runs out. start schedules an Rx timer for the remaining time and
 * records when it began. stop cancels that timer and subtracts the elapsed time, so the next start
 * resumes where it left off. The atomic flags turn repeated start or stop calls into no-ops, and
 * once the timer completes it ignores both for good.
 */
package com.lorrafen.ads.controller.banner.utils

import android.os.SystemClock

import com.lorrafen.log.BaseLog

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class OneTimeTimer(
    intervalMillis: Long,
    private val log: BaseLog,
    private val onComplete: () -> Unit
) : Timer {

    /**
     * Lets only one start or stop take effect in a row. done also clears it when the countdown
     * finishes.
     */
    private val isRunning: AtomicBoolean = AtomicBoolean(false)
    private val _isCompleted: AtomicBoolean = AtomicBoolean(false)
    override val isCompleted: Boolean
        get() = _isCompleted.get()

    private var disposable: SerialDisposable = SerialDisposable()
    /**
     * Holds the remaining countdown, which each stop reduces: a 30000 ms interval stopped after
     * 12000 ms leaves 18000 ms for the next start.
     */
    private var timeLeftMillis: Long = intervalMillis

    private var lastStartTime = 0L

    override fun start() {
        if (_isCompleted.get()) {
            log.v("[OneTimeTimer] start skipped, already completed")
            return
        }

        if (!isRunning.compareAndSet(false, true)) {
            log.v("[OneTimeTimer] start skipped, already started")
            return
        }

        lastStartTime = SystemClock.elapsedRealtime()
        log.v("[OneTimeTimer] started, ${timeLeftMillis}ms left")
        val disposable = Completable.timer(timeLeftMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { done() }
            .subscribe()

        this.disposable.set(disposable)
    }

    override fun stop() {
        if (_isCompleted.get()) {
            log.v("[OneTimeTimer] stop skipped, already completed")
            return
        }

        if (!isRunning.compareAndSet(true, false)) {
            log.v("[OneTimeTimer] stop skipped, already stopped")
            return
        }

        // Setting null on the SerialDisposable disposes the pending timer, so done cannot fire
        // while the timer is paused.
        disposable.set(null)
        val elapsed = SystemClock.elapsedRealtime() - lastStartTime
        timeLeftMillis -= elapsed
        log.v("[OneTimeTimer] stopped, ${elapsed}ms elapsed, ${timeLeftMillis}ms left")
    }

    private fun done() {
        log.v("[OneTimeTimer] completed")

        isRunning.set(false)
        _isCompleted.set(true)
        onComplete.invoke()
    }

}
