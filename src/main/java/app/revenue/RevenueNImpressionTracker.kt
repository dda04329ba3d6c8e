/*
 * Reports ad revenue in batches of impressionsThreshold impressions. Impressions are the sum of
 * three integer metrics and revenue the sum of three time metrics in seconds. revenueStore and the
 * stored impression counts form the baseline each report is measured against. Init reconciles
 * stored state by version and config count, then feeds the summed impression flow to
 * ImpressionRevenueCollector, which calls back into totalRevenue, reporter and resetData.
 */
package app.revenue

import ads.storage.AppStateStorage
import app.metrics.MetricFlow
import app.metrics.MetricsProvider
import concurrency.DispatcherHolder
import java.util.logging.Level
import logging.Loggers
import values.TimeValue
import vw.c1_2
import vw.d1_2
import vw.i
import vw.k_2

class RevenueNImpressionTracker(
    var impressionsThreshold: Int,
    val metrics: MetricsProvider,
    val settings: AppStateStorage,
    val reporter: NImpressionRevenueReporter,
    val enabled: Boolean,
) {
    /**
     * Persisted revenue total at the last report, key nimpression_revenue, default 0.0; each
     * report sends the current total minus this.
     */
    val revenueStore = settings.typedPrefs.value("nimpression_revenue", 0.0,
        AppStateStorage.DoubleSerializer())

    init {
        // Only the first matching branch runs, so the config comparison is reached only when the
        // stored version is 3 or more.
        when {
            // Fresh state: the baseline starts at the current totals, so earlier revenue is never
            // reported.
            settings.nImpressionVersion == 0 -> {
                resetData(null, null)
                settings.setNImpressionConfigCount(impressionsThreshold)
                settings.resetNImpressionVersion()
            }

            // Older stored state is flushed: pending revenue is reported and the baseline moved to
            // now.
            settings.nImpressionVersion < 2 -> {
                val log = Loggers.revenue
                if (log.enabled) {
                    log.logger.log(Level.INFO, "[REVENUE_NIMPRESSION] Migration to v2")
                }
                sendAndReset(impressionsThreshold)
                settings.resetNImpressionVersion()
            }

            // Keeps pending amounts across the rebase: with totals of 120 impressions and 5.0
            // revenue, and 20 and 1.5 stored, the baseline becomes 100 and 3.5, leaving 20
            // impressions and 1.5 revenue still to report.
            settings.nImpressionVersion < 3 -> {
                val initialImpressions = totalImpressions() - settings.nImpressionCount2
                val initialRevenue = totalRevenue() - revenueStore.get()
                val log = Loggers.revenue
                if (log.enabled) {
                    log.logger.log(
                        Level.INFO,
                        "[REVENUE_NIMPRESSION] Migration to Metrics. " +
                                "Old impressions: ${settings.nImpressionCount2}, revenue: " +
                                "${revenueStore.get()}" +
                                "\nNew impressions start: $initialImpressions, new revenue start: $initialRevenue"
                    )
                }
                resetData(initialImpressions, initialRevenue)
                settings.setNImpressionConfigCount(impressionsThreshold)
                settings.resetNImpressionVersion()
            }

            // A changed threshold flushes pending revenue first, so batches of old and new sizes
            // don't mix.
            settings.nImpressionConfigCount != impressionsThreshold -> {
                val log = Loggers.revenue
                if (log.enabled) {
                    log.logger.log(
                        Level.INFO,
                        "[REVENUE_NIMPRESSION] Config change: $impressionsThreshold " +
                                "=? ${settings.nImpressionConfigCount}"
                    )
                }
                sendAndReset(impressionsThreshold)
            }
        }

        // Sum of the three impression counters, re-evaluated whenever one of them changes.
        val metricsFlow = d1_2(
            arrayOf<i<Int>>(
                ImpressionCountFlow(metrics.countMetrics.flow),
                RevenueFlow(metrics.durationMetrics.flow),
                RevenueTotalFlow(metrics.levelMetrics.flow),
            )
        ) { count: Int, revenueToSend: Int, securityToSend: Int -> count + revenueToSend + securityToSend }
        k_2.p(c1_2(ImpressionRevenueCollector(this)::collect, metricsFlow), DispatcherHolder.io)
    }

    fun totalImpressions(): Int =
        (latestValue(metrics.countMetrics) as Number).toInt() +
                (latestValue(metrics.durationMetrics) as Number).toInt() +
                (latestValue(metrics.levelMetrics) as Number).toInt()

    /**
     * Milliseconds become seconds: 1500, 2000 and 500 ms give 4.0.
     */
    fun totalRevenue(): Double =
        (latestValue(metrics.sessionListener) as TimeValue).millis / 1000.0 +
                (latestValue(metrics.revenueListener) as TimeValue).millis / 1000.0 +
                (latestValue(metrics.timerMetrics) as TimeValue).millis / 1000.0

    /**
     * Reports revenue since the stored baseline, then moves the baseline to the current totals and
     * records config as the threshold in effect.
     */
    fun sendAndReset(config: Int) {
        val revenueToSend = totalRevenue() - revenueStore.get()
        reporter.reportNImpression(revenueToSend)
        resetData(null, null)
        settings.setNImpressionConfigCount(config)
    }

    fun resetData(impressions: Int?, revenue: Double?) {
        val log = Loggers.revenue
        if (log.enabled) {
            log.logger.log(
                Level.FINE,
                "[REVENUE_NIMPRESSION] resetImpressionData. " +
                        "impressions: $impressions, revenue: $revenue"
            )
        }
        // Null arguments fall back to the current totals, which is how sendAndReset and the
        // first-run branch move the baseline to now.
        val impressions2 = impressions ?: totalImpressions()
        val revenue2 = revenue ?: totalRevenue()
        revenueStore.set(revenue2)
        settings.nImpressionLastSent = impressions2
    }

    companion object {
        /**
         * Reads the StateFlow's current ConsentMap and returns its value untyped, leaving the cast
         * to the caller.
         */
        @JvmStatic
        fun latestValue(metric: MetricFlow<*>): Any? = metric.flow.value.value
    }
}
