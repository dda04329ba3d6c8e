/*
 * Holds a String metric entry and supplies TypedEntry with a storage preference, a relay
 * preference and an in-memory field, all starting from the given default.
 */
package app.metrics

import app.metrics.Entry.Lifetime
import app.sharedprefs.Preference
import app.sharedprefs.SharedPreferencesStoreImpl

internal class StringEntry(
    storage: SharedPreferencesStoreImpl,
    sessionRelayStorage: SharedPreferencesStoreImpl,
    id: String,
    lifetime: Lifetime,
    defaultValue: String,
) : TypedEntry<String>(EntryId.Typed(id, ValueType.TString), lifetime, defaultValue) {
    /**
     * Preferences are created lazily, on first access by whichever lifetime branch needs them.
     */
    private val storageEntry by lazy { storage.getString(id, defaultValue) }
    private val sessionRelayEntry by lazy { sessionRelayStorage.getString(id, defaultValue) }

    private var value = defaultValue

    override fun getStorageFlow(): Preference<String> {
        return storageEntry
    }

    override fun getValue(): String {
        return value
    }

    override fun setValue(value: String) {
        this.value = value
    }

    override fun getSessionRelayFlow(): Preference<String> {
        return sessionRelayEntry
    }
}
