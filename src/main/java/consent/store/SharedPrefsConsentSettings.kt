/*
 * Backs consent settings with ConsentPrefs. The state and both timestamps are each stored under a
 * key from storage.prefixedKey, and they return defaultState or 0L when nothing is stored. Each
 * property getter builds a new PrefsValue on every access. getSerialized gives the same access to
 * JSON maps under a key the caller chooses, defaulting to an empty map.
 */
package consent.store

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import prefs.ConsentPrefs
import prefs.PrefsValue

abstract class SharedPrefsConsentSettings<ConsentState : ConsentStateType>(
    val storage: ConsentPrefs,
    defaultState: ConsentState,
    val serializer: PrefsValue.Serializer<ConsentState>
) : ConsentSettings<ConsentState> {

    /**
     * This cast throws ClassCastException at construction unless the state value is an enum.
     */
    val defaultState: Enum<*> = defaultState as Enum<*>

    protected companion object {
        // preference keys
        const val KEY_STATE = "state"
        const val KEY_FIRST_MODIFIED_TIMESTAMP = "firstModifiedTimestamp"
        const val KEY_LAST_MODIFIED_TIMESTAMP = "lastModifiedTimestamp"
    }

    @Suppress("UNCHECKED_CAST")
    override val state: PrefsValue<ConsentState>
        get() = storage.getObject(
            storage.prefixedKey(KEY_STATE),
            defaultState as ConsentState,
            serializer
        )

    override val firstModifiedTimestamp: PrefsValue<Long>
        get() = storage.getObject(storage.prefixedKey(KEY_FIRST_MODIFIED_TIMESTAMP), 0L, PrefsValue.LongSerializer)

    /**
     * Each call builds a new JsonMapSerializer around the given gson and typeToken.
     */
    fun getSerialized(
        key: String,
        gson: Gson,
        typeToken: TypeToken<Map<Any, Any>>
    ): PrefsValue<Map<Any, Any>> {
        return storage.getObject(
            storage.prefixedKey(key),
            emptyMap(),
            JsonMapSerializer(
                gson = gson,
                typeToken = typeToken
            )
        )
    }

    override val lastModifiedTimestamp: PrefsValue<Long>
        get() = storage.getObject(storage.prefixedKey(KEY_LAST_MODIFIED_TIMESTAMP), 0L, PrefsValue.LongSerializer)
}
