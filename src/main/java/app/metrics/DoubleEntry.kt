/*
 * Holds a Double metric entry whose value sits in persistent storage, in session relay storage or
 * in an in-memory field, and TypedEntry picks among them by lifetime. add increments whichever
 * copy the lifetime selects and publishes the sum.
 */
package app.metrics

import app.metrics.Entry.Lifetime
import app.sharedprefs.Preference
import app.sharedprefs.SharedPreferencesStoreImpl

internal class DoubleEntry(
    storage: SharedPreferencesStoreImpl,
    sessionRelayStorage: SharedPreferencesStoreImpl,
    id: String,
    lifetime: Lifetime,
    defaultValue: Double,
) : TypedEntry<Double>(EntryId.Typed(id, ValueType.TDouble), lifetime, defaultValue) {
    /**
     * Both preferences are created lazily, so a lifetime that never touches one never opens it.
     */
    private val storageEntry by lazy { storage.getDouble(id, defaultValue) }
    private val sessionRelayEntry by lazy { sessionRelayStorage.getDouble(id, defaultValue) }

    private var value = defaultValue

    override fun getStorageFlow(): Preference<Double> {
        return storageEntry
    }

    override fun getValue(): Double {
        return value
    }

    override fun setValue(value: Double) {
        this.value = value
    }

    override fun getSessionRelayFlow(): Preference<Double> {
        return sessionRelayEntry
    }

    /**
     * Each branch reads the value, adds the delta and writes it back, then the sum goes to
     * stateHolder with null diffs. For example, a stored 2.5 plus 1.0 stores and publishes 3.5.
     * Lifetime uses the relay preference, while Session and Infinite use the storage one.
     */
    fun add(delta: Double) {
        val newValue =
            when (lifetime) {
                Lifetime.SessionNs -> {
                    this.value += delta
                    this.value
                }
                Lifetime.Lifetime -> {
                    val flow = getSessionRelayFlow()
                    flow.set(flow.get() + delta)
                    flow.get()
                }
                Lifetime.Session -> {
                    val flow = getStorageFlow()
                    flow.set(flow.get() + delta)
                    flow.get()
                }
                Lifetime.Infinite -> {
                    val flow = getStorageFlow()
                    flow.set(flow.get() + delta)
                    flow.get()
                }
            }

        stateHolder.value = ConsentMap(newValue, null, null)
    }
}
