package app.prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's private preference files by name. */
object PrefsProvider {
    fun getPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
