/*
 * Stores nullable Booleans: writing null removes the key, and reading checks presence first, so a
 * stored false reads as false and only an absent key yields the default.
 */
package app.sharedprefs

import android.content.SharedPreferences

object BooleanCodec : PreferenceCodec<Boolean?> {

    override fun read(key: String, prefs: SharedPreferences, default: Boolean?): Boolean? = if (key in prefs) {
        prefs.getBoolean(key, false)
    } else {
        default
    }

    override fun write(key: String, value: Boolean?, editor: SharedPreferences.Editor) {
        if (value == null) {
            editor.remove(key)
        } else {
            editor.putBoolean(key, value)
        }
    }
}
