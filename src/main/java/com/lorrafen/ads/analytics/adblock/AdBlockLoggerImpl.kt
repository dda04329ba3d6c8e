/*
 * Reports suspected ad blocking as one parameterless analytics event sent to the injected
 * consumer.
 */
package com.lorrafen.ads.analytics.adblock

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event

internal class AdBlockLoggerImpl(
    private val analytics: AnalyticsEventConsumer
) : AdBlockLogger {

    override fun logAdBlockDetected() {
        // Each call builds and sends a new event; nothing here suppresses repeats.
        Event.Builder(EVENT_NAME_AD_BLOCK_DETECTED)
            .build()
            .send(analytics)
    }
}
