/*
 * Builds typed preference objects over one SharedPreferences instance. Each getter returns a new
 * KeyedPreference or NullableKeyedPreference paired with a codec. All of them share impl.changes,
 * so one change listener serves however many preferences are created.
 */
package app.sharedprefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope

class SharedPreferencesStoreImpl(
    preferences: SharedPreferences,
    scope: CoroutineScope
) : SharedPreferencesStore {

    /**
     * Constructing this starts the eager change flow in scope at once, so key changes are captured
     * from creation onward.
     */
    val impl = CoroutineSharedPreferencesImpl(preferences, scope)

    /**
     * commit = true writes to disk synchronously before returning, unlike the default apply used
     * by edit in set and delete.
     */
    override fun clear() {
        impl.prefs.edit(commit = true) { clear() }
    }

    fun getString(key: String, defaultValue: String): KeyedPreference<String> {
        return KeyedPreference(
            prefs = impl.prefs,
            key = key,
            defaultValue = defaultValue,
            codec = StringCodec,
            keysChanged = impl.changes
        )
    }

    fun getNullableString(
        key: String,
    ): NullableKeyedPreference<String> {
        return NullableKeyedPreference(
            prefs = impl.prefs,
            key = key,
            codec = StringCodec,
            keysChanged = impl.changes
        )
    }

    /**
     * Paired with DoubleCodec, so a NaN or infinite write deletes the key and the next read falls
     * back to defaultValue.
     */
    override fun getDouble(key: String, defaultValue: Double): KeyedPreference<Double> {
        return KeyedPreference(
            prefs = impl.prefs,
            key = key,
            defaultValue = defaultValue,
            codec = DoubleCodec,
            keysChanged = impl.changes
        )
    }

    override fun getNullableDouble(key: String): NullableKeyedPreference<Double> {
        return NullableKeyedPreference(
            prefs = impl.prefs,
            key = key,
            codec = DoubleCodec,
            keysChanged = impl.changes
        )
    }

    /**
     * Takes the default before the key, unlike getDouble and getBoolean; getLong(defaultValue,
     * key) uses the same order.
     */
    override fun getInt(defaultValue: Int, key: String): KeyedPreference<Int> {
        return KeyedPreference(
            prefs = impl.prefs,
            key = key,
            defaultValue = defaultValue,
            codec = IntCodec,
            keysChanged = impl.changes
        )
    }

    fun getLong(defaultValue: Long, key: String): KeyedPreference<Long> {
        return KeyedPreference(
            prefs = impl.prefs,
            key = key,
            defaultValue = defaultValue,
            codec = LongCodec,
            keysChanged = impl.changes
        )
    }

    override fun getBoolean(key: String, defaultValue: Boolean): KeyedPreference<Boolean> {
        return KeyedPreference(
            prefs = impl.prefs,
            key = key,
            defaultValue = defaultValue,
            codec = BooleanCodec,
            keysChanged = impl.changes
        )
    }
    /**
     * This no-argument getLong, the one the interface declares, always targets the fixed key
     * first_party_data_enabled_at and takes no default value argument.
     */
    override fun getLong(): NullableKeyedPreference<Long> {
        return NullableKeyedPreference(
            prefs = impl.prefs,
            key = "first_party_data_enabled_at",
            codec = LongCodec,
            keysChanged = impl.changes
        )
    }

}
