/*
 * Sends one analytics event per finished load cycle. The event is tagged with the cycle's
 * impression and ad type, and the whole cycle record is serialized to JSON under the cycle key.
 */
package com.lorrafen.ads.controller.analytics.attempt

import com.lorrafen.ads.controller.analytics.attempt.data.ControllerAttemptData
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson

internal class ControllerAttemptLoggerImpl(
    private val analytics: AnalyticsEventConsumer
) : ControllerAttemptLogger {

    override fun logControllerAttempt(data: ControllerAttemptData) {
        Event.Builder("ad_attempt_controller")
            .apply {
                data.impressionId.attachToEvent(this)
                set("ad_type", data.adType)
                set("cycle", gson.toJson(data, ControllerAttemptData::class.java))
            }
            .build()
            .send(analytics)
    }

    companion object {
        /**
         * A single Gson, created on first use and shared by all logger instances.
         */
        private val gson: Gson by lazy { Gson() }
    }
}
