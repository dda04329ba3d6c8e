package lifecycle.sessionrelay

import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import lifecycle.log.LifecycleLog

/**
 * Counts session starts: a start event (101, 103) after a heartbeat gap longer than [timeoutMs]
 * starts a session. The timeout comes from the remote config ([SessionStartHandler]).
 */
internal class SessionStartTracker(heartbeat: HeartbeatSessionTrackerImpl) : HeartbeatListener {

    @Volatile
    var timeoutMs: Long = DEFAULT_TIMEOUT

    private val starts = MutableStateFlow(0)

    /**
     * Number of sessions started in this process.
     */
    val sessionStarts: StateFlow<Int> = starts.asStateFlow()

    override val intervalMs: Long
        get() = HeartbeatSessionTrackerImpl.DEFAULT_INTERVAL

    init {
        heartbeat.addListener(this)
    }

    override fun onHeartbeat(eventCode: Int, timeSinceHeartbeat: Long) {
        if ((eventCode == 101 || eventCode == 103) && timeSinceHeartbeat > timeoutMs) {
            val log = LifecycleLog.logger
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[SessionStart] session started, $timeSinceHeartbeat > $timeoutMs")
            }
            starts.value = starts.value + 1
        }
    }

    companion object {
        /**
         * Used until the config gives a timeout: the new-session tracker's 30 minutes.
         */
        const val DEFAULT_TIMEOUT = 30 * 60 * 1000L
    }
}
