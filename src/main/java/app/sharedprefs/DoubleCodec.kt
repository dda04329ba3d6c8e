/*
 * Stores Doubles as their raw Long bits, since shared prefs has no double type. Null, NaN and
 * infinite values remove the key, so writing NaN and then reading returns the default.
 */
package app.sharedprefs

import android.content.SharedPreferences

object DoubleCodec : PreferenceCodec<Double?> {

    override fun read(key: String, prefs: SharedPreferences, default: Double?): Double? = if (key in prefs) {
        Double.Companion.fromBits(prefs.getLong(key, 0))
    } else {
        default
    }

    override fun write(key: String, value: Double?, editor: SharedPreferences.Editor) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            editor.remove(key)
        } else {
            editor.putLong(key, value.toBits())
        }
    }
}
