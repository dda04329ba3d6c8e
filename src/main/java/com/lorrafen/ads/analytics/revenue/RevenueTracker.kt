/*
 * Adds up per-impression ad revenue into a stored running total and hands that total to
 * RevenueLogger at most once per day. Values from revenueObservable are added under a lock.
 * Session events equal to 101 call logRevenue, which reads and clears the total under the same
 * lock and restarts the 24-hour window from the current time.
 */
package com.lorrafen.ads.analytics.revenue

import android.content.Context
import com.lorrafen.ads.analytics.log.AdsAnalyticsLog
import com.lorrafen.extensions.debug
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider
import io.reactivex.Observable
import java.util.concurrent.locks.ReentrantLock

internal class RevenueTracker(
    settings: RevenueSettings,
    sessionTracker: SessionTracker,
    revenueObservable: Observable<Double>,
    private val context: Context,
    private val calendar: CalendarProvider,
    private val logger: RevenueLogger
) {

    private val sentTimePref = settings.revenueSentTime
    private val revenuePref = settings.revenue

    private val lock = ReentrantLock()

    init {
        // Seeds the window start on first run, so the first report waits a full period.
        if (!sentTimePref.isSet) {
            sentTimePref.set(calendar.nowTimestamp())
        }

        sessionTracker.asObservable()
            .flatMap { it.asObservable() }
            .filter { it == 101 }
            .doOnNext { logRevenue() }
            .subscribe()

        revenueObservable
            .doOnNext { trackRevenue(it) }
            .subscribe()
    }

    private fun trackRevenue(revenue: Double) {
        lock.lock()
        if (context.debug) AdsAnalyticsLog.i("[REVENUE] impression revenue $revenue")
        // This is a read-modify-write of the stored total; the lock stops logRevenue from deleting
        // it between the read and the write, which would lose revenue.
        revenuePref.set(revenuePref.get() + revenue)
        if (context.debug) AdsAnalyticsLog.i("[REVENUE] total revenue ${revenuePref.get()}")
        lock.unlock()
    }

    private fun logRevenue() {
        val now = calendar.nowTimestamp()
        // Example: a sent time of 1,000 and a current time of 86,401,000 give a gap of 86,400,000,
        // which is not below the threshold, so the total is reported.
        if (now - sentTimePref.get() < 24L * 60L * 60L * 1000L) return // 24 hours didn't yet pass

        lock.lock()
        val totalRevenue = revenuePref.get()
        revenuePref.delete()
        sentTimePref.set(calendar.nowTimestamp())
        lock.unlock()

        // The window still restarts when nothing was earned; only the logger call is skipped.
        if (totalRevenue == 0.0) return // no need log empty session revenue

        logger.logRevenue(totalRevenue)
    }
}
