package consent.store

import prefs.PrefsValue

/**
 * Preference-backed values for one consent: its state and the times it was first and last changed.
 */
interface ConsentSettings<ConsentState : ConsentStateType> {
    /**
     * Provides state of the consent.
     */
    val state: PrefsValue<ConsentState>

    /**
     * Provides first state modified timestamp. Setter uses current time for initial value only.
     */
    val firstModifiedTimestamp: PrefsValue<Long>

    /**
     * Provides last state modified timestamp. Setter uses current time for updates.
     */
    val lastModifiedTimestamp: PrefsValue<Long>
}
