/*
 * Receives each summed impression count, logs it and, once enough new impressions have built up,
 * reports the revenue earned since the last report and moves the tracker's baseline forward.
 */
package app.revenue

import java.util.logging.Level
import logging.Loggers

class ImpressionRevenueCollector(
    val tracker: RevenueNImpressionTracker,
) {

    suspend fun collect(impressions: Int) {
        val diff = impressions - tracker.settings.nImpressionLastSent2
        if (tracker.enabled) {
            val log = Loggers.revenue
            if (log.enabled) {
                log.logger.log(
                    Level.FINE,
                    "[REVENUE_NIMPRESSION] Impressions from last event: $diff. " +
                            "Total revenue: ${tracker.totalRevenue()}"
                )
            }
        }
        // The inequality test stops a zero gap from passing when the threshold is zero or less.
        // E.g. threshold 10, last sent 40, impressions 50: diff is 10, so totalRevenue() minus the
        // stored revenue is sent.
        if (diff >= tracker.impressionsThreshold && impressions != tracker.settings.nImpressionLastSent2) {
            val latestTotalRevenue = tracker.totalRevenue()
            val revenueToSend = latestTotalRevenue - tracker.revenueStore.get()
            tracker.reporter.reportNImpression(revenueToSend)
            if (tracker.enabled) {
                val log = Loggers.revenue
                if (log.enabled) {
                    log.logger.log(
                        Level.INFO,
                        "[REVENUE_NIMPRESSION] Revenue sent: ${latestTotalRevenue - tracker.revenueStore.get()}."
                    )
                }
            }
            // Stores impressions and latestTotalRevenue as the new baseline, so the next gap and
            // revenue delta count from here.
            tracker.resetData(impressions, latestTotalRevenue)
        }
    }
}
