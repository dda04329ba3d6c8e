package prefs

import android.content.Context

/**
 * The shared preferences of one consent, its keys under [prefix].
 */
class ConsentPrefs(context: Context, private val prefix: String) {

    private val preferences = context.getSharedPreferences("com.lorrafen.consent.prefs", Context.MODE_PRIVATE)

    fun prefixedKey(key: String): String = "$prefix.$key"

    fun <T : Any> getObject(key: String, default: T, serializer: PrefsValue.Serializer<T>): PrefsValue<T> =
        PrefsValue(preferences, key, default, serializer)
}
