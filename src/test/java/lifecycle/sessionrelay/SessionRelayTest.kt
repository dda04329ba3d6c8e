package lifecycle.sessionrelay

import android.app.Application
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lifecycle.app.AppState
import lifecycle.app.AppStateTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionRelayTest {

    private val storage = AppForegroundTracker(RuntimeEnvironment.getApplication())

    private fun appState(event: Int, count: Int) = object : AppStateTracker {
        override val state = object : AppState {
            override val initialHeartbeatEvent = event
            override val sessionCountFromStart = count
        }
    }

    private suspend fun NewSessionTrackerImpl.await(state: SessionState) =
        withTimeout(5_000) { sessionFlow.first { it.state == state } }

    @Test
    fun heartbeatEventsStartANewSessionAfterThirtyMinutesAway() = runBlocking {
        storage.heartbeatTime = System.currentTimeMillis() - 31 * 60_000L
        val config = appState(event = 102, count = 1)
        val heartbeat = HeartbeatSessionTrackerImpl(config, storage)
        val relay = NewSessionTrackerImpl(config, heartbeat, storage)
        assertEquals(SessionInfo(1, SessionState.MAY_STOP), relay.session)

        val events = MutableSharedFlow<Int>()
        heartbeat.start(events)
        withTimeout(5_000) { events.subscriptionCount.first { it > 0 } }

        events.emit(101)
        assertEquals(2, relay.await(SessionState.STARTED).id)

        events.emit(102)
        relay.await(SessionState.MAY_STOP)
        events.emit(103)
        assertEquals(SessionInfo(2, SessionState.MERGED), relay.await(SessionState.MERGED))
        events.emit(102)
    }

    @Test
    fun aStopAfterTwoStartsLeavesNoHeartbeatRunning() = runBlocking {
        storage.heartbeatTime = System.currentTimeMillis()
        val heartbeat = HeartbeatSessionTrackerImpl(appState(event = 101, count = 0), storage)
        heartbeat.addListener(object : HeartbeatListener {
            override val intervalMs = HeartbeatSessionTrackerImpl.MIN_INTERVAL
            override fun onHeartbeat(eventCode: Int, timeSinceHeartbeat: Long) = Unit
        })
        val events = MutableSharedFlow<Int>()
        heartbeat.start(events)
        withTimeout(5_000) { events.subscriptionCount.first { it > 0 } }

        events.emit(101)
        events.emit(103)
        events.emit(102)
        delay(500)
        val stoppedAt = storage.heartbeatTime
        delay(HeartbeatSessionTrackerImpl.MIN_INTERVAL + 1_000)
        assertEquals(stoppedAt, storage.heartbeatTime)
    }

    @Test
    fun listenersGetTheInitialEventAndTheShortestClampedInterval() {
        storage.heartbeatTime = System.currentTimeMillis()
        val heartbeat = HeartbeatSessionTrackerImpl(appState(event = 101, count = 0), storage)
        val received = mutableListOf<Int>()
        val listener = object : HeartbeatListener {
            override val intervalMs = 1_000L
            override fun onHeartbeat(eventCode: Int, timeSinceHeartbeat: Long) {
                received += eventCode
            }
        }
        heartbeat.addListener(listener)
        assertEquals(listOf(101), received)
        assertEquals(HeartbeatSessionTrackerImpl.MIN_INTERVAL, heartbeat.intervalMs)
    }

    @Test
    fun theStoredSessionCountOutlivesARestart() {
        storage.heartbeatTime = System.currentTimeMillis()
        val first = appState(event = 103, count = 7)
        NewSessionTrackerImpl(first, HeartbeatSessionTrackerImpl(first, storage), storage)

        val restart = appState(event = 103, count = 1)
        val relay = NewSessionTrackerImpl(restart, HeartbeatSessionTrackerImpl(restart, storage), storage)
        assertEquals(SessionInfo(7, SessionState.MERGED), relay.session)
    }
}
