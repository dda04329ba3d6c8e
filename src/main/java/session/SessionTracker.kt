package session

/**
 * The newer generation's session tracker as its event step (`com.renlarix.sdk.b_2` case 4) drives
 * it: the app state's event count and last event time, the active session, and the session state
 * that a step asks for.
 */
class SessionTracker {
    val appStateStorage = AppState()
    val dataSource = StateRelay()

    var activeSession: Any? = null
        private set

    fun updateActiveSession(session: Any?) {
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
