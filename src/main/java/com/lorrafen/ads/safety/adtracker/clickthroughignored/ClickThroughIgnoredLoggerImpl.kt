package com.lorrafen.ads.safety.adtracker.clickthroughignored

import com.lorrafen.ads.safety.model.SafetyInfo
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Sends `ad_click_through_ignored` (a tap on the ad did not open its target)
 * with the device orientation and the ad's data (no file names this event).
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
