/*
 * Turns shared-preference change callbacks into one hot flow of keys. The callback flow registers
 * a listener while it is collected and unregisters it on close. shareIn with Eagerly starts that
 * collection in the given scope at construction, so all subscribers share one registration and,
 * with no replay, see only later changes.
 */
package app.sharedprefs

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

@OptIn(ExperimentalCoroutinesApi::class)
class CoroutineSharedPreferencesImpl(
    val prefs: SharedPreferences,
    scope: CoroutineScope
) {

    /**
     * A flow that emits the key of every preference that changed.
     */
    val changes: SharedFlow<String?> = callbackFlow<String?> {
        val listener = BestEffortSharedPrefsChangeListener(this)
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.shareIn(scope, started = SharingStarted.Eagerly)
}
