package com.lorrafen.config.analytics

import android.os.SystemClock
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.getTimeDelta
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Sends the config module's analytics events, each with the common info of [infoProvider].
 */
class ConfigLogger internal constructor(private val infoProvider: AnalyticsInfoProvider) {

    /**
     * [requestTimestamp] is on the SystemClock.elapsedRealtime clock.
     */
    fun sendConfigLoaded(requestTimestamp: Long) {
        send("ad_config_loaded", "time_05s", getTimeDelta(requestTimestamp, SystemClock.elapsedRealtime(), TimeStep.STEP_05S))
    }

    fun sendConfigLoadFailed(issue: String) {
        send("ad_config_load_failed", "issue", issue)
    }

    fun sendLanviTecConfigLoaded(requestTimestamp: Long) {
        send("ad_lanvitec_config_loaded", "time_05s", getTimeDelta(requestTimestamp, SystemClock.elapsedRealtime(), TimeStep.STEP_05S))
    }

    private fun send(name: String, key: String, value: String) {
        Event.Builder(name)
            .also { infoProvider.attachToEvent(it) }
            .set(key, value)
            .build()
            .send()
    }
}
