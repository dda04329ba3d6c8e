package com.lorrafen.ads.safety.adtracker.brokenrender

import com.lorrafen.ads.safety.model.SafetyInfo
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Sends `ad_broken_render` with the screen orientation and the ad's data (no file names the
 * event; it follows the safety config's key, as the ads' `ad_` events do).
 */
internal class BrokenRenderLoggerImpl(
    private val analytics: AnalyticsEventConsumer,
    private val orientationInfoProvider: AnalyticsInfoProvider,
    private val safetyInfo: SafetyInfo
) : BrokenRenderLogger {

    override fun logBrokenRender() {
        Event.Builder("ad_broken_render").apply {
            orientationInfoProvider.attachToEvent(this)
            safetyInfo.attachToEvent(this)
        }.build().send(analytics)
    }
}
