/*
 * Stores nullable Ints: null removes the key, and reads test presence first, so a stored 0 comes
 * back as 0 rather than as the default.
 */
package app.sharedprefs

import android.content.SharedPreferences

object IntCodec : PreferenceCodec<Int?> {

    override fun read(key: String, prefs: SharedPreferences, default: Int?): Int? = if (key in prefs) {
        prefs.getInt(key, 0)
    } else {
        default
    }

    override fun write(key: String, value: Int?, editor: SharedPreferences.Editor) {
        if (value == null) {
            editor.remove(key)
        } else {
            editor.putInt(key, value)
        }
    }
}
