/*
 * Turns heartbeat events into session ids and states published through a StateFlow, with the id
 * kept in preferences under "session_ns_count". Event 102 publishes MAY_STOP and schedules STOPPED
 * 30 minutes later; 101 or 103 cancels that timer and publishes STARTED with the next id when more
 * than 30 minutes passed since the last heartbeat, otherwise MERGED with the same id. Construction
 * seeds storage, may publish STOPPED, then registers with the heartbeat tracker, which calls
 * onHeartbeat at once.
 */
package lifecycle.sessionrelay

import androidx.core.content.edit
import app.coroutines2.AppScopes
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lifecycle.app.AppStateTracker
import lifecycle.log.LifecycleLog

internal class NewSessionTrackerImpl(
    config: AppStateTracker,
    heartbeat: HeartbeatSessionTrackerImpl,
    private val storage: SessionStorage
) : SessionRelay, HeartbeatListener {

    /**
     * Asks for the tracker's maximum, so this listener never lowers the heartbeat interval below
     * what other listeners request.
     */
    override val intervalMs: Long
        get() = HeartbeatSessionTrackerImpl.DEFAULT_INTERVAL

    private val timerJob = AtomicReference<Job?>()
    private val sessionState: MutableStateFlow<Session>

    override val sessionFlow: StateFlow<Session>
        get() = sessionState.asStateFlow()

    override val session: Session
        get() = sessionState.value

    init {
        // Must be set before publishState runs, since publishState assigns to it; starts as MERGED
        // with the stored id.
        sessionState = MutableStateFlow(
            SessionInfo(
                id = storage.preferences.getInt("session_ns_count", 0),
                state = SessionState.MERGED
            )
        )

        val prefs = storage.preferences
        // Null means the key was never written, which marks the first initialisation.
        val fromFirstStart = if (prefs.contains("session_ns_from_first_start")) {
            prefs.getBoolean("session_ns_from_first_start", true)
        } else {
            null
        }
        if (fromFirstStart == null) {
            /*
             * First init: remember whether counting began on the first app start.
             */
            val sessionCount = config.state.sessionCountFromStart
            val isFirst = sessionCount <= 1
            prefs.edit { putBoolean("session_ns_from_first_start", isFirst) }
            // Seeds the id from the app's session count, so ids continue from that count.
            prefs.edit { putInt("session_ns_count", sessionCount) }
            publishState(SessionState.MERGED)
            val log = LifecycleLog.logger
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[NewSession] First init. Session id: $sessionCount")
            }
        }

        // If the stored heartbeat is missing it reads as 0, so the elapsed time equals the current
        // epoch time and counts as expired.
        if (isSessionExpired(heartbeat.timeSinceHeartbeat)) {
            publishState(SessionState.STOPPED)
        }

        heartbeat.addListener(this)
    }

    override fun onHeartbeat(eventCode: Int, timeSinceHeartbeat: Long) {
        when (eventCode) {
            102 -> {
                publishState(SessionState.MAY_STOP)
                val job = AppScopes.defaultScope.launch {
                    val log = LifecycleLog.logger
                    if (log.enabled) {
                        log.logger.log(
                            Level.CONFIG,
                            "[NewSession] schedule end of session in $TIME_WATCHDOG_TIMEOUT ms"
                        )
                    }
                    delay(TIME_WATCHDOG_TIMEOUT)
                    publishState(SessionState.STOPPED)
                }
                // If another job holds the slot, it is cancelled and cleared and the swap is
                // retried, so only the newest watchdog stays.
                while (!timerJob.compareAndSet(null, job)) {
                    timerJob.getAndSet(null)?.cancel()
                }
            }

            101,
            103 -> {
                val newJob = null
                val currentJob = timerJob.getAndSet(newJob)
                currentJob?.cancel()

                // Example: with 1,900,000 ms since the last heartbeat the stored count goes from 4
                // to 5 and STARTED is published; with 1,000,000 ms MERGED keeps id 4. The count is
                // written first because publishState reads it back.
                if (isSessionExpired(timeSinceHeartbeat)) {
                    val prefs = storage.preferences
                    val sessionCount = prefs.getInt("session_ns_count", 0) + 1
                    prefs.edit { putInt("session_ns_count", sessionCount) }
                    publishState(SessionState.STARTED)
                } else {
                    publishState(SessionState.MERGED)
                }
            }
        }
    }

    private fun publishState(state: SessionState) {
        val newSession: Session = SessionInfo(
            id = storage.preferences.getInt("session_ns_count", 0),
            state = state
        )
        val log = LifecycleLog.logger
        if (log.enabled) {
            log.logger.log(Level.CONFIG, newSession.toString())
        }
        // StateFlow ignores a value equal to the current one, so repeating a state with the same
        // id emits nothing.
        sessionState.value = newSession
    }

    companion object {
        private const val TIME_WATCHDOG_TIMEOUT = 30 * 60 * 1000L

        /**
         * Strictly greater: exactly 1,800,000 ms still counts as the same session.
         */
        private fun isSessionExpired(timeSinceHeartbeat: Long): Boolean {
            return if (timeSinceHeartbeat > TIME_WATCHDOG_TIMEOUT) {
                val log = LifecycleLog.logger
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[NewSession] new session. " +
                                "$timeSinceHeartbeat > $TIME_WATCHDOG_TIMEOUT"
                    )
                }
                true
            } else {
                false
            }
        }
    }
}
