package com.lorrafen.ads.safety.adtracker.clickthroughignored

import com.lorrafen.ads.safety.model.SafetyInfo
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Sends `ad_click_through_ignored` with the screen orientation and the ad's data (no file names the
 * event; it follows the safety config's key, as the ads' `ad_` events do).
 */
internal class ClickThroughIgnoredLoggerImpl(
    private val analytics: AnalyticsEventConsumer,
    private val orientationInfoProvider: AnalyticsInfoProvider,
    private val safetyInfo: SafetyInfo
) : ClickThroughIgnoredLogger {

    override fun logClickThroughIgnored() {
        Event.Builder("ad_click_through_ignored").apply {
            orientationInfoProvider.attachToEvent(this)
            safetyInfo.attachToEvent(this)
        }.build().send(analytics)
    }
}
