/*
 * Non-null preference with a fixed default: the default goes to the codec for a missing key, and
 * it also replaces any null the codec returns.
 */
package app.sharedprefs

import android.content.SharedPreferences
import java.io.Serializable
import kotlinx.coroutines.flow.SharedFlow

class KeyedPreference<T : Serializable>(
    override val prefs: SharedPreferences,
    override val key: String,
    val defaultValue: T,
    override val codec: PreferenceCodec<T?>,
    override val keysChanged: SharedFlow<String?>,
) : BasePreference<T>() {
    override fun readValue(): T = codec.read(key, prefs, defaultValue) ?: defaultValue
}
