package app.init

import android.app.Activity
import android.content.res.Configuration
import eventsmodule.EventsModule
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lifecycle.sessionrelay.AppForegroundTracker
import lifecycle.sessionrelay.SessionState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class)
class SessionStartModuleTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theForegroundStartsASessionAndANewOneFollowsAfterTheTimeout() = runBlocking<Unit> {
        val params = EventsModule.created()!!.params
        val relay = params.sessionRelay
        val starts = params.sessionStartTracker.sessionStarts
        suspend fun awaitState(state: SessionState) = withTimeout(5_000) { relay.sessionFlow.first { it.state == state } }

        // First start of the app: no heartbeat was ever stored.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(1, awaitState(SessionState.STARTED).id)
        withTimeout(5_000) { starts.first { it == 1 } }

        // A screen recreated for a configuration change neither stops nor starts the app.
        screen.configurationChange(Configuration(app.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(listOf(101), (params.infoProvider.getCounterFlow() as SharedFlow<Int>).replayCache)

        screen.pause().stop()
        awaitState(SessionState.MAY_STOP)

        // Back within the timeout: the same session goes on.
        screen.restart().resume()
        assertEquals(1, awaitState(SessionState.MERGED).id)
        screen.pause().stop()
        awaitState(SessionState.MAY_STOP)

        // Back after more than 30 minutes away: a new session.
        AppForegroundTracker(app).heartbeatTime = System.currentTimeMillis() - 31 * 60_000L
        screen.restart()
        assertEquals(2, awaitState(SessionState.STARTED).id)
        withTimeout(5_000) { starts.first { it == 2 } }
    }
}
