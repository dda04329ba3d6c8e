/*
 * Declares typed preference accessors and a clear operation. EditScope adds an edit extension on
 * SharedPreferencesStoreImpl that runs the block on one editor of the wrapped prefs. Several
 * writeTo calls made inside it are therefore applied together in a single edit.
 */
package app.sharedprefs

import android.content.SharedPreferences
import androidx.core.content.edit

interface SharedPreferencesStore {

    fun clear()

    fun getBoolean(key: String, defaultValue: Boolean): KeyedPreference<Boolean>
    fun getLong(): NullableKeyedPreference<Long>
    fun getDouble(key: String, defaultValue: Double): KeyedPreference<Double>
    fun getNullableDouble(key: String): NullableKeyedPreference<Double>
    fun getInt(defaultValue: Int, key: String): KeyedPreference<Int>

    object EditScope {
        inline fun SharedPreferencesStoreImpl.edit(block: SharedPreferences.Editor.() -> Unit) {
            impl.prefs.edit {
                block()
            }
        }
    }
}
