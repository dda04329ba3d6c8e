package app.metrics

import android.content.SharedPreferences
import app.metrics.Entry.Lifetime
import app.sharedprefs.Preference
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [Entry] whose value is kept in storage, in the session relay storage or in memory, depending on its [Lifetime].
 */
abstract class TypedEntry<R>(
    override val id: EntryId.Typed,
    val lifetime: Lifetime,
    val defaultValue: R,
) : Entry<R> {
    /**
     * Infinite and Session read storage, Lifetime reads the relay storage, and SessionNs reads
     * memory.
     */
    override fun getState(): ConsentMap<R> {
        val state =
            when (lifetime) {
                Lifetime.Infinite -> getStorageFlow().get()
                Lifetime.SessionNs -> getValue()
                Lifetime.Lifetime -> getSessionRelayFlow().get()
                Lifetime.Session -> getStorageFlow().get()
            }
        return ConsentMap(state, null, null)
    }

    /**
     * Only SessionNs writes: it stores the default into the relay and republishes the default.
     * Other lifetimes leave the editor untouched.
     */
    override fun write(editor: SharedPreferences.Editor) {
        when (lifetime) {
            Lifetime.SessionNs -> {
                getSessionRelayFlow().writeTo(editor, defaultValue)
                stateHolder.value = ConsentMap(defaultValue, null, null)
            }
            else -> {
                // NO OP
            }
        }
    }

    /**
     * Seeded with the default rather than the stored value, until set, add, write, refresh or
     * reset publishes one.
     */
    val stateHolder: MutableStateFlow<ConsentMap<R>> by lazy { MutableStateFlow(ConsentMap(defaultValue, null, null)) }

    override fun getStateFlow(): MutableStateFlow<ConsentMap<R>> {
        return stateHolder
    }

    /**
     * Only the Session lifetime reacts, resetting the stored value to the default and
     * republishing it.
     */
    override fun refresh() {
        when (lifetime) {
            Lifetime.Session -> {
                getStorageFlow().set(defaultValue)
                stateHolder.value = ConsentMap(defaultValue, null, null)
            }
            else -> {
                // NO OP
            }
        }
    }

    /**
     * Unlike reset, delete doesn't republish, so observers keep the last published value.
     */
    override fun delete() {
        when (lifetime) {
            Lifetime.SessionNs -> {
                setValue(defaultValue)
            }
            Lifetime.Lifetime -> {
                getSessionRelayFlow().delete()
            }
            Lifetime.Infinite,
            Lifetime.Session,
            -> {
                getStorageFlow().delete()
            }
        }
    }

    /**
     * Uses the same lifetime-to-store mapping as getState, then publishes the value as given.
     */
    fun set(value: R) {
        when (lifetime) {
            Lifetime.Infinite -> getStorageFlow().set(value)
            Lifetime.SessionNs -> setValue(value)
            Lifetime.Lifetime -> getSessionRelayFlow().set(value)
            Lifetime.Session -> getStorageFlow().set(value)
        }

        stateHolder.value = ConsentMap(value, null, null)
    }

    /**
     * Session is left untouched here.
     */
    override fun reset() {
        when (lifetime) {
            Lifetime.Infinite -> {
                getStorageFlow().delete()
                stateHolder.value = ConsentMap(defaultValue, null, null)
            }
            Lifetime.SessionNs -> {
                setValue(defaultValue)
                stateHolder.value = ConsentMap(defaultValue, null, null)
            }
            Lifetime.Lifetime -> {
                getSessionRelayFlow().delete()
                stateHolder.value = ConsentMap(defaultValue, null, null)
            }
            Lifetime.Session -> { // NO OP
            }
        }
    }

    /**
     * The preference that holds the base value for this [Entry].
     */
    abstract fun getStorageFlow(): Preference<R>

    /**
     * The in-memory value, used when [Lifetime] is [Lifetime.SessionNs].
     */
    abstract fun getValue(): R

    /**
     * The preference kept in the session relay storage.
     */
    abstract fun getSessionRelayFlow(): Preference<R>

    /**
     * Replaces the in-memory value.
     */
    abstract fun setValue(value: R)
}
