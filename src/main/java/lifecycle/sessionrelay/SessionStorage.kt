package lifecycle.sessionrelay

import android.content.SharedPreferences

/**
 * Storage of the session count and the last heartbeat.
 */
interface SessionStorage {

    val preferences: SharedPreferences

    /**
     * Time of the last heartbeat in ms, kept under "heartbeat_time".
     */
    var heartbeatTime: Long
}
