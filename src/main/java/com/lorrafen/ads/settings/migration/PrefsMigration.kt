package com.lorrafen.ads.settings.migration

import android.content.Context
import android.content.SharedPreferences

/**
 * Moves the values of an older preferences file into the settings once: the old file is cleared
 * after its values are migrated, so a later start finds it empty and does nothing.
 */
internal abstract class PrefsMigration(private val context: Context) {

    abstract fun getPrefsName(): String

    protected abstract fun migrateInternal(oldPrefs: SharedPreferences)

    fun migrate() {
        val oldPrefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE)
        if (oldPrefs.all.isEmpty()) return
        migrateInternal(oldPrefs)
        oldPrefs.edit().clear().commit()
    }
}
