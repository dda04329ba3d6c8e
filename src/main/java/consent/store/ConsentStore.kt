/*
 * Wraps a persisted consent state so that each assignment writes the value, updates the timestamps
 * and emits an event. Reads go straight to the PrefsValue taken once from settings.state. updates
 * and updatesFlow are the same subject, so subscribers to either hear each set and each direct
 * notifyChanged call.
 */
package consent.store

import app.consent2.ConsentRecordStore
import events.EventSubject
import prefs.PrefsValue
import session.AppSessionClock

abstract class ConsentStore<ConsentState : ConsentStateType>(
    val settings: ConsentSettings<ConsentState>,
    appSessionClock: AppSessionClock
) {

    val updates = EventSubject<Unit>()
    val stateStore: PrefsValue<ConsentState> = settings.state

    val updatesFlow: EventSubject<Unit> = updates

    open var state: ConsentState
        get() = stateStore.get()
        set(value) {

            // The time is read once, so first and last timestamps written in the same set are
            // equal.
            val timestamp = System.currentTimeMillis()

            stateStore.set(value)

            settings.run {
                // the first timestamp is written only once
                if (!firstModifiedTimestamp.isSet()) {
                    firstModifiedTimestamp.set(timestamp)
                }
                // Stores that are a ConsentRecordStore leave lastModifiedTimestamp untouched on
                // set.
                if (this@ConsentStore !is ConsentRecordStore) {
                    lastModifiedTimestamp.set(timestamp)
                }
            }

            notifyChanged()
        }

    fun getLastModifiedTimestamp(): Long {
        return settings.lastModifiedTimestamp.get()
    }

    fun notifyChanged() {
        updates.emit(Unit)
    }
}
