package consent.base

import consent.store.ConsentSettings
import consent.store.ConsentStateType
import consent.store.ConsentStore
import events.EventSubject
import session.AppSessionClock
import tracking.ConsentTracker

/**
 * A consent manager on its stored settings: the state kept by a consent store (with its times),
 * a state change handed to the [tracker], and [updates] after each change of the state or of the
 * other stored values.
 */
abstract class BaseConsentManager<ConsentState : ConsentStateType>(
    settings: ConsentSettings<ConsentState>,
    private val tracker: ConsentTracker
) {

    private val store = object : ConsentStore<ConsentState>(settings, AppSessionClock()) {}

    val updates: EventSubject<Unit> get() = store.updates

    open val state: ConsentState get() = store.state

    /**
     * Stores [state] (with its timestamps), tells the listeners and tracks it.
     */
    fun updateState(state: ConsentState) {
        store.state = state
        tracker.trackState(state)
    }

    /**
     * A stored value beside the state changed: the listeners read the consent again.
     */
    open fun onSettingsChanged() {
        store.notifyChanged()
    }
}
