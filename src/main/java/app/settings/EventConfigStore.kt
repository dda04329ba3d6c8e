/*
 * Writes the event info config string to a named SharedPreferences file under one fixed key.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lorrafen.extensions.prefs

class EventConfigStore(context: Context) {

    val prefs: SharedPreferences = context.prefs("com.lorrafen.analytics.SETTINGS")
    /**
     * Uses apply, not commit, so the write finishes in the background.
     */
    fun saveEventInfoConfig(value: String) = prefs.edit {
        putString("event_info_config", value)
    }
}
