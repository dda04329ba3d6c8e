package com.lorrafen.analytics.ets.settings

import android.content.SharedPreferences

/**
 * Upgrades the stored ETS data of older versions; [prefs] keeps the version that was migrated to.
 */
internal interface EtsSettingsMigrator {

    fun migrate(prefs: SharedPreferences)
}
