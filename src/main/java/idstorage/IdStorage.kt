package idstorage

import android.content.Context

/**
 * Keeps the stored id in the app's shared preferences; "" until one is set.
 */
class IdStorage(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("id_storage", Context.MODE_PRIVATE)

    fun get(): String = prefs.getString("stored_id", "") ?: ""

    fun set(id: String) {
        prefs.edit().putString("stored_id", id).apply()
    }
}
