package consent.sync

import prefs.ConsentPrefs
import prefs.PrefsValue

/**
 * Consent sync settings.
 *
 * @property storage Settings storage.
 */
internal class SyncSettings(
    val storage: ConsentPrefs,
) {
    /**
     * The stored name comes from storage.prefixedKey("shouldSync"), not the raw string.
     */
    fun observeShouldSync(): PrefsValue<Boolean> = 
        storage.getObject(storage.prefixedKey("shouldSync"), false, PrefsValue.BooleanSerializer)
}
