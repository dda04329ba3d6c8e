package com.lorrafen.analytics.ets.settings

import android.content.Context
import com.lorrafen.extensions.prefs

/**
 * Stored settings of the ETS tracker; opening them upgrades the data of older versions.
 */
internal class EtsSettings(context: Context) {

    init {
        EtsSettingsMigratorImpl(context).migrate(context.prefs(SETTINGS_NAME))
    }

    private companion object {
        const val SETTINGS_NAME = "com.lorrafen.analytics.ets.SETTINGS"
    }
}
