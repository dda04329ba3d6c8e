package app.sharedprefs

import android.content.SharedPreferences
import java.io.Serializable
import kotlinx.coroutines.flow.SharedFlow

class NullableKeyedPreference<T : Serializable>(
    override val prefs: SharedPreferences,
    override val key: String,
    override val codec: PreferenceCodec<T?>,
    override val keysChanged: SharedFlow<String?>,
) : BasePreference<T?>() {
    /**
     * A missing key reads as null.
     */
    override fun readValue(): T? = codec.read(key, prefs, null)
}
