package app.sharedprefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

abstract class BasePreference<T : Any?> : Preference<T> {

    abstract val codec: PreferenceCodec<T?>

    abstract val key: String

    abstract val prefs: SharedPreferences

    /**
     * key changed flow may be sent a null key which means "any value may have changed arbitrarily"
     */
    abstract val keysChanged: Flow<String?>

    /**
     * This function should always read directly from the underlying shared prefs
     */
    abstract fun readValue(): T

    override fun asFlow(): Flow<T?> {

        val filtered = KeyFilteredFlow(
            underlying = keysChanged,
            preference = this,
        )

        // The leading null makes a collector receive the current value immediately, before any key
        // changes.
        val combined = filtered.onStart { emit(null) }

        return PreferenceValueFlow(combined, this)
    }

    override fun get(): T = readValue()

    override fun set(value: T) {
        // androidx edit applies asynchronously by default.
        prefs.edit {
            writeTo(this, value)
        }
    }

    override fun writeTo(editor: SharedPreferences.Editor, value: T) = codec.write(key, value, editor)

    /**
     * Checks only whether the key is present, so a stored value equal to the default still counts.
     */
    override fun exists(): Boolean = key in prefs

    override fun delete() {
        prefs.edit {
            remove(key)
        }
    }
}
