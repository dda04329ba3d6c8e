package app.sharedprefs

import android.content.SharedPreferences
import kotlinx.coroutines.channels.SendChannel

/**
 * Hands each changed key to [channel] without suspending; a key that the channel cannot take is
 * dropped.
 */
class BestEffortSharedPrefsChangeListener(
    private val channel: SendChannel<String?>
) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        channel.trySend(key)
    }
}
