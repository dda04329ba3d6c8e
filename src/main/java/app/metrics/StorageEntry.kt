package app.metrics

import android.content.SharedPreferences
import app.sharedprefs.Preference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

abstract class StorageEntry<T, R>(
    override val id: EntryId,
    val stateFlowScope: CoroutineScope,
) : PersistableMetric<T, R> {
    override fun getState(): ConsentMap<R> {
        val value = getValueFlow().get()
        return toState(value)
    }

    /**
     * Copies the current stored value into the relay preference. Nothing is written when there is
     * no relay.
     */
    override fun write(editor: SharedPreferences.Editor) {
        getRelayFlow()?.writeTo(editor, getValueFlow().get())
    }

    /**
     * Lazy so that subclass fields exist before the first getState call. Running it during
     * superclass construction would read them uninitialised.
     */
    private val stateFlowHolder by lazy { MutableStateFlow(getState()) }

    override fun getStateFlow(): MutableStateFlow<ConsentMap<R>> {
        return stateFlowHolder
    }

    override fun refresh() {
        // restore runs first, so toState measures against the fresh value. For IntEntry, diff is
        // then 0.
        restore(getValueFlow().get())
        stateFlowHolder.value = toState(getValueFlow().get())
    }

    /**
     * The preference that holds the value for this metric.
     */
    abstract fun getValueFlow(): Preference<T>

    /**
     * The preference used to relay the value across sessions, if any. It is used to compute the
     * difference between the current value and the session relay value.
     */
    abstract fun getRelayFlow(): Preference<T>?

    abstract fun toState(value: T): ConsentMap<R>

    abstract fun restore(value: T)
}
