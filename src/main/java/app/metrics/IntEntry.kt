/*
 * Tracks an Int metric read from storage. Its state also reports how far the value has moved from
 * the cached baseline and from the relay copy.
 */
package app.metrics

import app.sharedprefs.Preference
import app.sharedprefs.SharedPreferencesStoreImpl
import kotlinx.coroutines.CoroutineScope

abstract class IntEntry(
    storage: SharedPreferencesStoreImpl,
    sessionRelayStorage: SharedPreferencesStoreImpl,
    id: EntryId,
    stateFlowScope: CoroutineScope,
) : StorageEntry<Int, Int>(id, stateFlowScope) {
    private val valueFlow: Preference<Int> = storage.getInt(0, id.key)
    /**
     * The relay preference defaults to the stored value read at construction.
     */
    private val relayFlow: Preference<Int>? = sessionRelayStorage.getInt(valueFlow.get(), id.key)

    private var cachedValue = valueFlow.get()

    override fun getValueFlow() = valueFlow

    override fun getRelayFlow() = relayFlow

    /**
     * Example: a baseline of 5, a relay of 3 and a value of 8 give diff 3 and relayDiff 5. The
     * relay diff is null when there is no relay preference.
     */
    override fun toState(value: Int): ConsentMap<Int> {
        val diff = value - cachedValue
        val relayDiff = relayFlow?.let { value - it.get() }
        return ConsentMap(value, diff, relayDiff)
    }

    override fun restore(value: Int) {
        cachedValue = value
    }
}
