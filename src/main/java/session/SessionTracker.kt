package session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The newer generation's session tracker as its event step (`com.renlarix.sdk.b_2` case 4) drives
 * it: the app state's event count and last event time, the active session, and the session state
 * that a step asks for; and the number of sessions so far (each new active session counts one),
 * which the consent sync sends and follows.
 */
class SessionTracker {
    val appStateStorage = AppState()
    val dataSource = StateRelay()

    var activeSession: Any? = null
        private set

    private val sessions = MutableStateFlow(0)

    val sessionCount: Int get() = sessions.value

    fun observeSession(): Flow<Int> = sessions

    fun updateActiveSession(session: Any?) {
        if (session != null && session != activeSession) {
            sessions.value += 1
        }
        activeSession = session
    }

    class AppState {
        var eventCount = 0
        var lastEventTime = 0L
    }

    /** The session state last asked for, and the one applied. */
    class StateRelay {
        var requestedState = 0
        var currentState = 0
            private set

        fun applyState(state: Int) {
            currentState = state
        }
    }
}
