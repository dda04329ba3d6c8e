package com.lorrafen.ads.analytics.screenshot

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event

/**
 * Sends `ad_screenshot_taken` (the name the newer generation gives this event).
 */
internal class ScreenshotLoggerImpl(private val analytics: AnalyticsEventConsumer) : ScreenshotLogger {

    override fun logScreenshotTaken() {
        Event.Builder("ad_screenshot_taken").build().send(analytics)
    }
}
