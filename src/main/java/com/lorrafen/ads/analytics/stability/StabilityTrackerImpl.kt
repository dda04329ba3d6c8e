/*
 * Records ad-related ANRs and crashes and reports how long ago each one last happened. While the
 * app is in foreground state 101, an AnrDetector stream logs each detected ANR with the currently
 * showing ad. A crash is detected at startup from a persisted session-interrupted flag, which the
 * session-state subscription keeps true while the app is in the foreground. The crash is paired
 * with the saved info of the most recently loaded ad. Timestamps of both kinds of event are stored
 * in SafetySettings.
 */
package com.lorrafen.ads.analytics.stability

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.analytics.LoadedAdDataProvider
import com.lorrafen.ads.analytics.ShowingAdDataProvider
import com.lorrafen.ads.safety.AnrDetector
import com.lorrafen.ads.safety.analytics.SafetyLogger
import com.lorrafen.ads.safety.model.toSafetyInfo
import com.lorrafen.ads.safety.settings.SafetySettings
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.utils.CalendarProvider
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Default [StabilityTracker] implementation.
 *
 * @param calendar [CalendarProvider] utility for time interval calculations.
 */
internal class StabilityTrackerImpl(
    private val applicationTracker: ApplicationTracker,
    private val showingAdDataProviders: List<ShowingAdDataProvider>,
    private val loadedAdDataProvider: LoadedAdDataProvider,
    private val safetySettings: SafetySettings,
    private val logger: SafetyLogger,
    private val calendar: CalendarProvider
) : StabilityTracker {

    /**
     * Holds the ANR subscription for the current foreground period; it is disposed and cleared
     * when the app leaves the foreground.
     */
    private var sessionDisposable: Disposable? = null

    init {
        applicationTracker.asObservable(true)
            // application state 101 is the foreground state
            .map { state -> state == 101 }
            .distinctUntilChanged()
            .doOnNext { foreground ->
                if (foreground) {
                    sessionDisposable = startAnrTracking()
                } else {
                    sessionDisposable?.dispose()
                    sessionDisposable = null
                }
            }
            .subscribe()

        startCrashTracking()
    }

    override fun getLastAnrTimeInterval(): Long = secondsFrom(safetySettings.lastAnrTimestamp)

    override fun getLastCrashTimeInterval(): Long = secondsFrom(safetySettings.lastCrashTimestamp)

    private fun startCrashTracking() {
        // The flag is read before session-state tracking starts in doFinally, because that
        // tracking overwrites the flag with the current state. A true value means the previous run
        // ended while still in the foreground.
        Single.fromCallable { safetySettings.extractSessionInterrupted() }
            .subscribeOn(Schedulers.io())
            .filter { it }
            .doOnSuccess {
                logger.logAdCrash(safetySettings.extractCrashInfo())
                safetySettings.lastCrashTimestamp = calendar.nowTimestamp()
            }
            .onErrorComplete()
            .doFinally { startSessionStateTracking() }
            .subscribe()

        // Every loaded ad overwrites the saved crash info, so a later crash report describes the
        // last ad loaded.
        loadedAdDataProvider
            .loadedAdData
            .observeOn(Schedulers.io())
            .doOnNext { impressionData ->
                safetySettings.saveCrashInfo(impressionData.toSafetyInfo())
            }
            .subscribe()
    }

    private fun startAnrTracking(): Disposable {
        return Observable.create(AnrDetector())
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // Takes the first provider that reports a showing ad; if there is none, the ANR is
                // logged with null info.
                val showingAd: ImpressionData? = showingAdDataProviders
                    .mapNotNull { it.currentlyShowingAdData }
                    .firstOrNull()
                logger.logAdAnr(showingAd?.toSafetyInfo())

                safetySettings.lastAnrTimestamp = calendar.nowTimestamp()
            }
            .subscribe()
    }

    private fun startSessionStateTracking() {
        applicationTracker.asObservable(true)
            .observeOn(Schedulers.io())
            .map { state -> state == 101 }
            .distinctUntilChanged()
            .doOnNext { isForeground ->
                safetySettings.setSessionInterrupted(isForeground)
            }
            .subscribe()
    }

    /**
     * A timestamp of zero or below means no event was ever recorded and yields -1. Otherwise the
     * millisecond difference is truncated to whole seconds, so now 10_500 minus 1_000 gives 9_500
     * ms, which is 9 seconds.
     */
    private fun secondsFrom(timestamp: Long): Long {
        return if (timestamp > 0) {
            val timeIntervalMillis = calendar.nowTimestamp() - timestamp
            TimeUnit.MILLISECONDS.toSeconds(timeIntervalMillis)
        } else {
            -1L
        }
    }
}
