package com.lorrafen.ads.safety.adtracker.brokenrender

import com.lorrafen.ads.safety.model.SafetyInfo
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Sends `ad_broken_render` (the ad showed one plain colour after its show time)
 * with the device orientation and the ad's data (no file names this event).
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
