package lifecycle.app

/**
 * App state at start.
 */
interface AppState {

    /**
     * Heartbeat event (101 start, 102 stop, 103 start) that a new heartbeat listener receives first.
     */
    val initialHeartbeatEvent: Int

    /**
     * Number of sessions counted since the app's first start.
     */
    val sessionCountFromStart: Int
}
