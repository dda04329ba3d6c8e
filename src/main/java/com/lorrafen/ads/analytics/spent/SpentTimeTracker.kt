/*
 * Measures foreground time across sessions. While the combined session state is 101 or 103, a
 * one-second timer increments the persisted spentTimeSeconds counter. A second subscription
 * watches that counter and logs the 30- and 60-minute milestones. timerDisposable is the state
 * shared by the start and stop paths.
 */
package com.lorrafen.ads.analytics.spent

import android.annotation.SuppressLint
import com.lorrafen.lifecycle.session.SessionTracker
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Tracks application sessions and counts how much time is spent.
 */
@SuppressLint("CheckResult")
internal class SpentTimeTracker(
    sessionTracker: SessionTracker,
    private val settings: SpentTimeSettings,
    private val logger: SpentTimeLogger
) {

    /**
     * Holds the running one-second timer between startTracking and stopTracking, and is null
     * otherwise.
     */
    private var timerDisposable: Disposable? = null

    init {
        sessionTracker.asObservable()
            .flatMap { it.asObservable() }
            // session states 101 and 103 count as active time
            .map { state -> state == 101 || state == 103 }
            .distinctUntilChanged()
            .doOnNext { isForeground ->
                if (isForeground) {
                    startTracking()
                } else {
                    stopTracking()
                }
            }
            .subscribe()

        settings
            .spentTimeSecondsObservable
            .observeOn(Schedulers.computation())
            .skip(1)
            .doOnNext { seconds ->
                if (seconds % 1800 == 0L) { // each 30 minutes
                    logger.logSpent30Min()
                }

                // This check is independent of the 30-minute one, so at 3600 seconds both
                // milestones are logged, while at 5400 only the 30-minute one is.
                if (seconds % 3600 == 0L) { // each 60 minutes
                    logger.logSpent60Min()
                }
            }
            .subscribe()
    }

    private fun startTracking() {
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .doOnNext {
                // Each tick writes to settings, and that write is what feeds the milestone
                // subscription above.
                settings.spentTimeSeconds++
            }
            .subscribe()
    }

    private fun stopTracking() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

}
