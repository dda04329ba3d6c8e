package com.lorrafen.ads.safety.adtracker.closeclickignored

import com.lorrafen.ads.safety.model.SafetyInfo
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Sends `ad_close_click_ignored` (a tap on a corner (where the close button is) did not close the ad)
 * with the device orientation and the ad's data (no file names this event).
 */
internal class CloseClickIgnoredLoggerImpl(
    private val analytics: AnalyticsEventConsumer,
    private val orientationInfoProvider: AnalyticsInfoProvider,
    private val safetyInfo: SafetyInfo
) : CloseClickIgnoredLogger {

    override fun logCloseClickIgnored() {
        Event.Builder("ad_close_click_ignored").apply {
            orientationInfoProvider.attachToEvent(this)
            safetyInfo.attachToEvent(this)
        }.build().send(analytics)
    }
}
