/*
 * Stores a value as a JSON string through the shared Gson instance and parses it with the type
 * from BaseHistoryRevenueMetric$converter$1$deserialize$type$1. A missing string returns the
 * caller's default, and a null parse result returns defaultValue.list. Writes always put a string
 * and never remove the key.
 */
package app.sharedprefs

import android.content.SharedPreferences
import app.json.DefaultList
import app.json.JsonConverter
import com.lorrafen.metrics.metrics.`BaseHistoryRevenueMetric$converter$1$deserialize$type$1`

class ListCodec<T>(val defaultValue: DefaultList) : PreferenceCodec<T> {
    override fun read(key: String, prefs: SharedPreferences, default: T): T {
        val json = prefs.getString(key, null) ?: return default
        return JsonConverter.gson.fromJson(json, `BaseHistoryRevenueMetric$converter$1$deserialize$type$1`().type) ?: defaultValue.list as T
    }

    override fun write(key: String, value: T, editor: SharedPreferences.Editor) {
        val json = JsonConverter.gson.toJson(value)
        editor.putString(key, json)
    }
}
