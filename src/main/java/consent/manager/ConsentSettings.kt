package consent.manager

import prefs.ConsentPreferences

class ConsentSettings(
    val storage: ConsentPreferences
) {

    /**
     * Callers read the current value with get() at call time.
     */
    fun observeInitialCheck(): vk.b_2<Boolean> =
        storage.rxPreferences.a(storage.keyOf("isInitialCheckPassed"))
}
