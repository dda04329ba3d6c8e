/*
 * Forwards analytics events into the Crashlytics log while the current config allows it. The
 * config can be replaced at runtime, and onEvent reads it for every event, so a change applies
 * from the next event on.
 */
package com.lorrafen.stability.crashlytics

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.stability.crashlytics.config.CrashlyticsConfig
import com.lorrafen.stability.log.StabilityLog
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Controller of [FirebaseCrashlytics] library.
 * Consume analytics event to log them as crashlytics messages.
 */
internal class CrashlyticsController : AnalyticsEventConsumer {

    override val name: String = "crashlytics_log"

    var config: CrashlyticsConfig = CrashlyticsConfig.empty()
        set(value) {
            // Logs only when the new value differs by equals, so setting an equal config again
            // stays silent.
            if (field != value) {
                StabilityLog.i("[Crashlytics] analytics logs ${if (value.isAnalyticsLogsEnabled) "enabled" else "disabled"}")
            }
            field = value
        }

    /**
     * Fetched once, when the controller is constructed.
     */
    private val firebaseCrashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun onEvent(event: Event) {
        if (config.isAnalyticsLogsEnabled) {
            firebaseCrashlytics.log(event.toCrashlyticsMsg())
        }
    }
}
