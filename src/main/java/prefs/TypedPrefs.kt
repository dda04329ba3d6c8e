package prefs

import android.content.SharedPreferences

/**
 * Typed values in shared preferences under their keys as given, such as the IAB TCF keys in the
 * app's default preferences.
 */
class TypedPrefs(private val preferences: SharedPreferences) {

    fun getString(key: String): PrefsValue<String> =
        PrefsValue(preferences, key, "", PrefsValue.StringSerializer)
}
