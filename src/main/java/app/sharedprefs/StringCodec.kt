package app.sharedprefs

import android.content.SharedPreferences

object StringCodec : PreferenceCodec<String?> {

    override fun read(key: String, prefs: SharedPreferences, default: String?): String? = if (key in prefs) {
        prefs.getString(key, null)
    } else {
        default
    }

    override fun write(key: String, value: String?, editor: SharedPreferences.Editor) {
        if (value == null) {
            editor.remove(key)
        } else {
            editor.putString(key, value)
        }
    }
}
