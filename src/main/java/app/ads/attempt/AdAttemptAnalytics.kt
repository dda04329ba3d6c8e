/*
 * Turns a finished ad cycle into one analytics event and registers it with AnalyticsManager. The
 * impression id adds its own fields, and the ad type and the ad unit (when present) are set. The
 * whole cycle is also stored as JSON.
 */
package app.ads.attempt

import app.ads.cycle.AdCycleData
import app.analytics2.AnalyticsManager
import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.gson.Gson

class AdAttemptAnalytics {

    companion object {

        val gson by lazy { Gson() }
    }

    fun logAttempt(cycle: AdCycleData) {
        AnalyticsEvent.Builder("ad_attempt_controller").apply {
            // General
            cycle.impressionId.applyToEvent(this)
            put(cycle.adType, "ad_type")
            cycle.adUnit?.let { adUnit -> put(adUnit, "adunit") }

            // Cycle
            val cycleJson = gson.toJson(cycle, AdCycleData::class.java)
            put(cycleJson, "cycle")
        }.build().let { event ->
            AnalyticsManager.register(event)
        }
    }
}
