/*
 * Deletes stored events older than the configured lifetime each time a tracked session reports
 * state 101 or a new config is emitted. Both triggers are merged into one stream that calls
 * cleanUp for every emission. cleanUp reads the current config each time, so a freshly emitted
 * disabled config also lands here and returns early. The deletion runs on the io scheduler, and
 * its count or error is logged.
 */
package com.lorrafen.analytics.ets.controller

import com.lorrafen.analytics.ets.config.EtsConfigManager
import com.lorrafen.analytics.ets.domain.CleanUpOutdatedEventRepository
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.log.BaseLog
import com.lorrafen.utils.CalendarProvider

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

internal class CleanUpOutdatedEventControllerImpl(
    private val configManager: EtsConfigManager,
    sessionTracker: SessionTracker,
    private val cleanUpOutdatedEventRepository: CleanUpOutdatedEventRepository,
    private val calendarProvider: CalendarProvider,
    internal val logger: BaseLog
) : CleanUpOutdatedEventController {

    init {
        Observable.merge<Any>(
            sessionTracker.asObservable()
                .flatMap { it.asObservable() }
                // 101: session started state
                .filter { it == 101 }
                .doOnNext { logger.i("[CLEAN] New started session received") },

            configManager.asConfigObservable()
                .doOnNext { logger.i("[CLEAN] New config received") }
        )
            .doOnNext { cleanUp() }
            .subscribe()
    }

    private fun cleanUp() {
        // The config is read at call time rather than taken from the emitted value, so both
        // triggers see the same current settings.
        if (!configManager.config.isEnabled) {
            logger.i("[CLEAN] Clean up outdated events skipped: config is disabled")
            return
        }

        logger.i("[CLEAN] Start clean up outdated events")

        // Computed on the triggering thread before the io hop. Example: now = 1,000,000,000 ms and
        // a lifetime of 2 days subtracts 172,800,000, giving a cutoff of 827,200,000. A lifetime
        // of 0 makes the cutoff equal to now.
        val outDatedTimeStamp = calendarProvider.nowTimestamp() -
                TimeUnit.DAYS.toMillis(configManager.config.eventLifetimeDays.toLong())

        Single.fromCallable {
            cleanUpOutdatedEventRepository.deleteOutdatedEvents(outDatedTimeStamp)
        }
            .doOnSuccess { logger.i("[CLEAN] Outdated events clean up finished, deleted: $it") }
            .doOnError { logger.e("[CLEAN] Outdated events clean up error: ${it.message}", it) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

}
