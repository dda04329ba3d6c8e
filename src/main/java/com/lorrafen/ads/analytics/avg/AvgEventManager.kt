package com.lorrafen.ads.analytics.avg

import android.annotation.SuppressLint
import com.lorrafen.ads.analytics.config.AnalyticsConfig
import com.lorrafen.ads.settings.Settings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider

import java.util.concurrent.TimeUnit

/**
 * Manager that sends corresponding event when an 7d average experiment goal is achieved.
 */
@SuppressLint("CheckResult")
internal class AvgEventManager(
    sessionTracker: SessionTracker,
    initialConfig: AnalyticsConfig,
    private val calendarProvider: CalendarProvider,
    private val settings: Settings,
    private val analytics: AnalyticsEventConsumer
) {

    /**
     * Can be replaced at runtime; new targets apply from the next state-102 check.
     */
    var config: AnalyticsConfig = initialConfig

    init {
        // Store the install date if it was not stored before.
        if (settings.newInstallTimestamp == 0L) {
            settings.newInstallTimestamp = calendarProvider.nowTimestamp()
        }

        sessionTracker.asObservable()
            .flatMap { session -> session.asObservable() }
            .doOnNext { sessionState ->
                if (sessionState == 102) {
                    // Checked on every state-102 emission of every session; the sent flags keep
                    // each event to a single send.
                    logEvents7dAverage()
                }
            }
            .subscribe()
    }

    /**
     * Logs events with 7d average metric.
     */
    private fun logEvents7dAverage() {
        // 7d average metrics are for new install only
        val timeInstalledMillis = calendarProvider.nowTimestamp() - settings.newInstallTimestamp
        // Inclusive bound: exactly 7 days (604,800,000 ms) after install still counts as new.
        val isNewInstall = timeInstalledMillis <= TimeUnit.DAYS.toMillis(7)

        if (isNewInstall) {
            sendTargetMetricEvent(
                EVENT_NAME_AVG_TIME_7D,
                settings.spentTimeSeconds,
                config.averageTimeSeconds7d
            )

            // Banner and interstitial clicks are summed against one target.
            sendTargetMetricEvent(
                EVENT_NAME_AVG_CLICK_7D,
                settings.run { bannerClickCount + interstitialClickCount },
                config.averageClickCount7d
            )

            sendTargetMetricEvent(
                EVENT_NAME_AVG_IMPRESSION_7D,
                settings.interstitialImpressionCount,
                config.averageInterImpressionCount7d
            )

            sendTargetMetricEvent(
                EVENT_NAME_AVG_BANNER_IMPRESSION_7D,
                settings.bannerImpressionCount,
                config.averageBannerImpressionCount7d
            )
        }
    }

    /**
     * Sends a metric event once.
     * When the goal for the metric is achieved, an event with the corresponding name and goal value is sent.
     *
     * @param eventName - name of the event.
     * @param realValue - real value of the metric.
     * @param targetValue - target value of the metric.
     */
    private fun <T : Comparable<T>> sendTargetMetricEvent(
        eventName: String,
        realValue: T,
        targetValue: T
    ) {
        // The target value, not the real one, is sent as n; e.g. 12 clicks against a target of 10
        // sends n=10.
        if (realValue >= targetValue && !settings.isEventSent(eventName)) {
            Event.Builder(eventName)
                .set(EVENT_PARAM_N, targetValue)
                .build()
                .send(analytics)
            // Marked only after sending; later calls skip this event whatever the values.
            settings.setEventSent(eventName)
        }
    }
}
