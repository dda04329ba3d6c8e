/*
 * Marks each key of the old events preferences file whose value is true as sent in EventSettings.
 */
package com.lorrafen.ads.settings.migration

import android.content.Context
import android.content.SharedPreferences
import com.lorrafen.ads.analytics.event.EventSettings
import com.lorrafen.ads.log.AdsLog

internal class AvgEventsSettingsMigration(
    context: Context,
    val settings: EventSettings
) : PrefsMigration(context) {
    private val prefsName = "com.lorrafen.ads.EVENTS_SETTINGS"

    override fun getPrefsName(): String = prefsName

    override fun migrateInternal(oldPrefs: SharedPreferences) {
        val map = oldPrefs.all
        map.forEach {
            // Only a Boolean true passes; false, numbers or the string "true" are skipped.
            if (it.value == true) {
                AdsLog.v("Migrating eventSent entry [${it.key}, ${it.value}]")
                settings.setEventSent(it.key)
            }
        }
    }
}
