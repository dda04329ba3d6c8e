/*
 * Builds and sends ad-config analytics events, each carrying the common fields from
 * RegionSettings: one with a 5-second bucket of load time, one with the issue code and a JSON
 * string of triggered events and metrics.
 */
package adconfig

import android.os.SystemClock
import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.analytics2.AnalyticsManager
import app.analytics2.EventRegistrar
import tc.TimeStep
import tc.timeBucket
import vc.RegionSettings
import app.config.request.ConfigIssue

internal class AnalyticsReporter(
    private val commonInfo: RegionSettings,
) {

    private val eventSink: EventRegistrar =
        AnalyticsManager
    /**
     * Created on first use; only reportConfigUpdated touches it.
     */
    private val gson by lazy { Gson() }

    fun reportConfigLoaded(assetsLoadTime: Long) {
        val elapsedTime = SystemClock.elapsedRealtime()
        val event = AnalyticsEvent.Builder("ad_config_loaded")
        commonInfo.addCommonInfo(event)
        val bucketTime =
            timeBucket(assetsLoadTime, elapsedTime, TimeStep.STEP_05S)
        event.put(bucketTime, "time_05s")
        event.build().send(eventSink)
    }

    fun reportConfigUpdated(
        issue: ConfigIssue,
        triggeredEvents: com.google.gson.e?,
        adConfig: JsonObject?,
        flag: ReportFlag?,
    ) {
        // A null flag never blocks; a flag already marked skips the whole event.
        if (flag?.reported == true) {
            return
        }
        val event = AnalyticsEvent.Builder("ad_config_updated")
        commonInfo.addCommonInfo(event)
        // Holds up to two keys; with both inputs null it serializes to {}.
        val resultJson = JsonObject()
        triggeredEvents?.let { events ->
            gson.toJsonTree(events)
                ?.let { resultJson.add("triggered", it) }
        }
        adConfig?.let { json ->
            gson.toJsonTree(json)
                ?.let { resultJson.add("metrics", it) }
        }
        event.put(gson.toJson(resultJson), "triggered_events")
        event.put(issue.code, "issue")
        event.build().send(eventSink)

        // Marked only after send, so a later call with the same flag returns early.
        if (flag != null && !flag.reported) {
            flag.reported = true
        }
    }
}
