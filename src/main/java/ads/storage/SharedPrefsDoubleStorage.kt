/*
 * Persists a nullable Double in SharedPreferences under one key as its raw long bits, with an
 * absent key standing for null.
 */
package ads.storage

import android.content.SharedPreferences

class SharedPrefsDoubleStorage(
    private val prefs: SharedPreferences,
    private val key: String
) : ValueStorage<Double?> {

    override val value: Double?
        get() = if (prefs.contains((key))) {
            java.lang.Double.longBitsToDouble(prefs.getLong(key, 0))
        } else {
            null
        }

    override fun set(value: Double?) {
        prefs.edit().apply {
            if (value == null) {
                remove(key)
            } else {
                // Raw bits convert back to the same double, and commit writes synchronously before
                // set returns.
                putLong(key, java.lang.Double.doubleToRawLongBits(value))
            }
        }.commit()
    }
}
