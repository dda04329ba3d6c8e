/*
 * Reads the stored flag telling whether the initial consent check has passed, false when unset.
 */
package consent.manager

import prefs.ConsentPrefs
import prefs.PrefsValue

class ConsentSettings(
    val storage: ConsentPrefs
) {

    fun observeInitialCheck(): PrefsValue<Boolean> =
        storage.getObject(storage.prefixedKey("isInitialCheckPassed"), false, PrefsValue.BooleanSerializer)
}
