package lifecycle.sessionrelay

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Keeps the session relay's data in the app's shared preferences.
 */
class AppForegroundTracker(context: Context) : SessionStorage {

    override val preferences: SharedPreferences =
        context.getSharedPreferences("session_relay", Context.MODE_PRIVATE)

    override var heartbeatTime: Long
        get() = preferences.getLong("heartbeat_time", 0L)
        set(value) = preferences.edit { putLong("heartbeat_time", value) }
}
