/*
 * Copies three legacy analytics values (spent time, and the A/B waterfall session to send and
 * current group) from the old preferences file into Settings, logging each one.
 */
package com.lorrafen.ads.settings.migration

import android.content.Context
import android.content.SharedPreferences
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.settings.Settings

internal class AnalyticsSettingsMigration(
    context: Context,
    val settings: Settings
) : PrefsMigration(context) {
    private val prefsName = "com.lorrafen.ads.ANALYTICS_SETTINGS"

    override fun getPrefsName(): String = prefsName

    override fun migrateInternal(oldPrefs: SharedPreferences) {
        // Missing keys migrate as 0 or an empty group; the elvis on the group keeps it non-null
        // even if getString returns null.
        val spentTime: Long = oldPrefs.getLong("spent_time", 0L)
        settings.spentTimeSeconds = spentTime
        AdsLog.v("Migrating spentTime = $spentTime")

        val sessionToSend: Int = oldPrefs.getInt("KEY_SESSION_TO_SEND", 0)
        settings.abTestWaterfallSessionToSend = sessionToSend
        AdsLog.v("Migrating abTestWaterfallSessionToSend = $sessionToSend")

        val currentGroup: String = oldPrefs.getString("KEY_CURRENT_GROUP", "") ?: ""
        settings.abTestWaterfallCurrentGroup = currentGroup
        AdsLog.v("Migrating abTestWaterfallCurrentGroup = $currentGroup")
    }
}
