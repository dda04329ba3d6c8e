package app.metrics

import app.metrics.Entry.Lifetime
import app.sharedprefs.Preference
import app.sharedprefs.SharedPreferencesStoreImpl

/**
 * Product metric entry of an Int value, kept according to its [Lifetime].
 */
internal class TypedIntEntry(
    storage: SharedPreferencesStoreImpl,
    sessionRelayStorage: SharedPreferencesStoreImpl,
    id: String,
    lifetime: Lifetime,
    defaultValue: Int,
) : TypedEntry<Int>(EntryId.Typed(id, ValueType.TInt), lifetime, defaultValue) {
    private val storageEntry by lazy { storage.getInt(defaultValue, id) }
    private val sessionRelayEntry by lazy { sessionRelayStorage.getInt(defaultValue, id) }

    private var value = defaultValue

    override fun getStorageFlow(): Preference<Int> {
        return storageEntry
    }

    override fun getValue(): Int {
        return value
    }

    override fun setValue(value: Int) {
        this.value = value
    }

    override fun getSessionRelayFlow(): Preference<Int> {
        return sessionRelayEntry
    }

    /** Adds delta to the value in the store that the lifetime selects, as [DoubleEntry.add] does. */
    fun add(delta: Int) = set(getState().value + delta)
}
