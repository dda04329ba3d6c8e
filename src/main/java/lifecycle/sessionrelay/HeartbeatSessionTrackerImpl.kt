/*
 * Keeps a stored heartbeat time fresh while the app is active and tells every registered listener,
 * on each event, how long ago the last stored heartbeat was. Events 101 and 103 write the time and
 * start a loop that rewrites it every intervalMs; 102 cancels that loop and writes the stop time.
 * The interval is the smallest one any listener asked for, clamped to 5 to 30 seconds.
 */
package lifecycle.sessionrelay

import app.coroutines2.AppScopes
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import lifecycle.app.AppStateTracker
import lifecycle.log.LifecycleLog

internal class HeartbeatSessionTrackerImpl(
    private val config: AppStateTracker,
    val prefs: SessionStorage
) {
    val listeners = CopyOnWriteArraySet<HeartbeatListener>()
    val heartbeatJob: AtomicReference<Job?> = AtomicReference()
    var intervalMs: Long = DEFAULT_INTERVAL

    fun addListener(listener: HeartbeatListener) {
        listeners += listener

        // Recomputed on each add; for example, listeners wanting 30000 and 2000 give 2000, which
        // is raised to 5000. The running loop reads intervalMs before every delay, so a change
        // applies from its next wait.
        intervalMs = listeners.minOfOrNull { it.intervalMs }
            ?.coerceAtMost(DEFAULT_INTERVAL)
            ?.coerceAtLeast(MIN_INTERVAL)
            ?: DEFAULT_INTERVAL

        // A listener added late gets the current app state's event and the elapsed time at once
        // instead of waiting for the next event.
        listener.onHeartbeat(config.state.initialHeartbeatEvent, timeSinceHeartbeat)
    }

    /**
     * Time since previous heartbeat in ms.
     */
    val timeSinceHeartbeat: Long
        get() = System.currentTimeMillis() - prefs.preferences.getLong("heartbeat_time", 0L)

    /**
     * Watch over session start and lifecycle events to publish correct heartbeat.
     * Event 102 stops the heartbeat, events 101 and 103 start it.
     */
    fun start(events: Flow<Int>) {
        events.onEach { eventCode ->
            if (eventCode == 102) {
                val log = LifecycleLog.logger
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Heartbeat] stop heartbeat")
                }
                heartbeatJob.getAndSet(null)?.cancel()
                prefs.heartbeatTime = System.currentTimeMillis()
            }

            // Read once so all listeners see the same value; for 101 and 103 it is taken before
            // the heartbeatTime write below, so it reports the gap since the previous heartbeat or
            // stop.
            val timeSinceHeartbeat = timeSinceHeartbeat
            listeners.forEach {
                it.onHeartbeat(eventCode, timeSinceHeartbeat)
            }

            if (eventCode == 101 || eventCode == 103) {
                val log = LifecycleLog.logger
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Heartbeat] start heartbeat ($intervalMs ms)")
                }
                prefs.heartbeatTime = System.currentTimeMillis()
                val newJob = AppScopes.defaultScope.launch {
                    while (true) {
                        delay(intervalMs)
                        prefs.heartbeatTime = System.currentTimeMillis()
                    }
                }

                // The new job takes the slot; any job already there is cancelled.
                heartbeatJob.getAndSet(newJob)?.cancel()
            }
        }.launchIn(AppScopes.defaultScope)
    }

    companion object {
        const val DEFAULT_INTERVAL = 30_000L
        const val MIN_INTERVAL = 5_000L
    }
}
