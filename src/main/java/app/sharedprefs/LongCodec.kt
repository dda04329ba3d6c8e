/*
 * Stores nullable Longs: null removes the key, and reads check presence first, so a stored 0 is
 * returned while only a missing key gives the default.
 */
package app.sharedprefs

import android.content.SharedPreferences

object LongCodec : PreferenceCodec<Long?> {

    override fun read(key: String, prefs: SharedPreferences, default: Long?): Long? = if (key in prefs) {
        prefs.getLong(key, 0)
    } else {
        default
    }

    override fun write(key: String, value: Long?, editor: SharedPreferences.Editor) {
        if (value == null) {
            editor.remove(key)
        } else {
            editor.putLong(key, value)
        }
    }
}
