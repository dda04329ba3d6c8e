package lifecycle.sessionrelay

import kotlinx.coroutines.flow.StateFlow

/**
 * Adds listeners to receive session states and inner data.
 */
interface SessionRelay {

    /**
     * [SessionState] changes under the hood.
     */
    val sessionFlow: StateFlow<Session>

    /**
     * Current session state without any changes.
     */
    val session: Session
}
