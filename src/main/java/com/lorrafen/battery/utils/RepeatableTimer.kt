/*
 * A pausable periodic timer. start() fires onIntervalStart at once and schedules the first tick
 * after timeLeftMillis, then one every intervalMillis. Each tick ends the current interval and
 * begins the next. stop() cancels the schedule and stores how long remains until the next tick, so
 * the next start() resumes from there.
 */
package com.lorrafen.battery.utils

import android.os.SystemClock

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stoppable timer with callback on each interval start and end
 * Can be stopped after onIntervalStart() and it will resume timer
 * on start with remaining millis from previous start
 */
internal class RepeatableTimer(
    private val intervalMillis: Long,
    initialDelay: Long = intervalMillis,
    private val onIntervalStart: () -> Unit,
    private val onIntervalEnd: () -> Unit
) : Timer {

    private val isRunning = AtomicBoolean(false)
    private var disposable = SerialDisposable()

    private var timeLeftMillis = initialDelay
    private var lastStartTime = 0L

    override fun start() {
        if (isRunning.compareAndSet(false, true).not()) {
            return
        }

        lastStartTime = SystemClock.elapsedRealtime()
        // This runs on every start, including resumes, so a stop/start pair gives two interval
        // starts without an end.
        onIntervalStart()

        disposable.set(
            Observable
                .interval(timeLeftMillis, intervalMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { tick() }
                .subscribe()
        )
    }

    override fun stop() {
        if (isRunning.compareAndSet(true, false).not()) {
            return
        }

        disposable.set(null)

        val diff = SystemClock.elapsedRealtime() - lastStartTime
        timeLeftMillis = if (diff >= timeLeftMillis) {
            // For interval 1000, remaining 1000 and stop after 2500 ms: ticks fell at 1000 and
            // 2000, (2500-1000)%1000 is 500, and 500 ms is left.
            intervalMillis - (diff - timeLeftMillis) % intervalMillis
        } else {
            timeLeftMillis - diff
        }
    }

    private fun tick() {
        onIntervalEnd()
        onIntervalStart()
    }
}
