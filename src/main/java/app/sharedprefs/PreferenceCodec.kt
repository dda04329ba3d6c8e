package app.sharedprefs

import android.content.SharedPreferences

/**
 * Codecs only change the editor. Committing or applying it is left to the caller.
 */
interface PreferenceCodec<T> {
    /**
     * Attempts to reverse [write]: read the value at [key] out of [prefs], and if the key is missing return [default]
     */
    fun read(key: String, prefs: SharedPreferences, default: T): T

    /**
     * Write nullable [T] to the [editor] that will eventually be stored at [key]
     */
    fun write(key: String, value: T, editor: SharedPreferences.Editor)
}
