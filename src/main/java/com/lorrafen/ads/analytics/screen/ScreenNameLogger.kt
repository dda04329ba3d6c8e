package com.lorrafen.ads.analytics.screen

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event

/**
 * Sends `ad_screen_time`: how long a screen was shown (no file names this event).
 */
internal class ScreenNameLogger(private val analytics: AnalyticsEventConsumer) {

    fun logAppScreenTime(screen: String, time: String) {
        Event.Builder("ad_screen_time")
            .set("screen", screen)
            .set("time_1s", time)
            .build()
            .send(analytics)
    }
}
