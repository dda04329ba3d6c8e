/*
 * Keeps per-event counters and the event info config, with its app version and ETag, in one
 * SharedPreferences file. Counters are keyed by the event name itself. incrementEventCount bumps a
 * counter; extractEventsCount reads the counters and clears them in one committed edit. The three
 * config properties read as an empty string when unset.
 */
package com.lorrafen.analytics.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lorrafen.analytics.aggregation.settings.EventAggregatorSettings
import com.lorrafen.analytics.csv.EventInfoSettings
import com.lorrafen.extensions.prefs

/**
 * Data store for analytics settings: event counters and event info config
 */
internal class AnalyticsSettings(context: Context) : EventAggregatorSettings, EventInfoSettings {

    private val prefs: SharedPreferences = context.prefs(ANALYTICS_SETTINGS_NAME)

    /**
     * Missing counters read as 0.
     */
    override fun getEventCount(eventName: String): Int = prefs.getInt(eventName, 0)

    /**
     * Reads the stored count, adds one and saves it with an asynchronous apply; for example, a
     * stored 4 is returned and saved as 5.
     */
    override fun incrementEventCount(eventName: String): Int = getEventCount(eventName).inc().also {
        prefs.edit {
            putInt(eventName, it)
        }
    }

    override fun extractEventsCount(events: Set<String>): Map<String, Int> {

        val resultMap = mutableMapOf<String, Int>()

        // Reads inside the block see the old values because the edit is not yet applied. commit =
        // true writes synchronously, so the counters are removed on disk before the map returns.
        // Example: with a=3 and b unset, the set {a, b} returns {a=3, b=0}.
        prefs.edit(commit = true) {
            events.forEach { eventName ->
                resultMap[eventName] = getEventCount(eventName)
                remove(eventName)
            }
        }

        return resultMap
    }

    override var eventInfoConfigAppVersion: String
        get() = prefs.getString(EVENT_INFO_APP_VERSION_KEY, "") ?: ""
        set(value) {
            prefs.edit {
                putString(EVENT_INFO_APP_VERSION_KEY, value)
            }
        }

    override var eventInfoConfigETag: String
        get() = prefs.getString(EVENT_INFO_CONFIG_ETAG_KEY, "") ?: ""
        set(value) {
            prefs.edit {
                putString(EVENT_INFO_CONFIG_ETAG_KEY, value)
            }
        }

    override var eventInfoConfig: String
        get() = prefs.getString(EVENT_INFO_CONFIG_KEY, "") ?: ""
        set(value) {
            prefs.edit {
                putString(EVENT_INFO_CONFIG_KEY, value)
            }
        }

    companion object {

        private const val ANALYTICS_SETTINGS_NAME = "com.lorrafen.analytics.SETTINGS"

        //eventInfo
        const val EVENT_INFO_CONFIG_KEY = "event_info_config"
        const val EVENT_INFO_APP_VERSION_KEY = "event_info_app_version"
        const val EVENT_INFO_CONFIG_ETAG_KEY = "event_info_config_etag"
    }
}
