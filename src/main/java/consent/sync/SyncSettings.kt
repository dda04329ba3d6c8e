package consent.sync

import common.PrefsValue
import settings.SettingsStorage

/**
 * Consent sync settings.
 *
 * @property storage Settings storage.
 */
internal class SyncSettings(
    val storage: SettingsStorage,
) {
    /**
     * The stored name comes from storage.key("shouldSync"), not the raw string.
     */
    fun observeShouldSync(): PrefsValue<Boolean> = storage.preferences.get(storage.key("shouldSync"))
}
