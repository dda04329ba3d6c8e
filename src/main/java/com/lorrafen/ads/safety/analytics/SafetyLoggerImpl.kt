package com.lorrafen.ads.safety.analytics

import com.lorrafen.ads.safety.model.SafetyInfo
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Sends `ad_anr` and `ad_crash` with the current screen and the ad's data (no file names these
 * events; they follow the ads' `ad_` events).
 */
internal class SafetyLoggerImpl(
    private val screenNameProvider: AnalyticsInfoProvider,
    private val analytics: AnalyticsEventConsumer
) : SafetyLogger {

    override fun logAdAnr(safetyInfo: SafetyInfo?) = log("ad_anr", safetyInfo)

    override fun logAdCrash(safetyInfo: SafetyInfo?) = log("ad_crash", safetyInfo)

    private fun log(name: String, safetyInfo: SafetyInfo?) {
        Event.Builder(name).apply {
            screenNameProvider.attachToEvent(this)
            safetyInfo?.attachToEvent(this)
        }.build().send(analytics)
    }
}
