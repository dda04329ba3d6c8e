/*
 * Holds one observable Int preference, update_showed, defaulting to 0 and kept in its own shared
 * preferences file; the ObservablePref uses the backing's preferences and scheduler.
 */
package app.update

import android.content.Context
import preference.PrefsValue
import prefstore.IntSerializer
import prefstore.ObservablePref
import prefstore.PrefsBacking
import sharedprefs.SharedPreferencesProvider

class UpdateSettings(context: Context) {

    val updateShowed: PrefsValue<Int>

    init {
        val sharedPrefs = SharedPreferencesProvider.get(context, "com.lorrafen.appupdate.APP_UPDATE_SETTINGS")
        val prefsBacking = PrefsBacking(sharedPrefs)
        updateShowed = PrefsValue(
            ObservablePref(prefsBacking.preferences, "update_showed", 0, IntSerializer, prefsBacking.scheduler)
        )
    }
}
