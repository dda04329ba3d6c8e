package lifecycle.sessionrelay

/**
 * An interface that describes app session.
 */
interface Session {

    /**
     * Session id. Increments when a new session starts.
     */
    val id: Int

    /**
     * App session lifecycle event. [SessionState.MERGED] is published when the app comes back
     * within 30 minutes of the last heartbeat, so the session is merged into the previous one
     * with the same [id].
     */
    val state: SessionState

}
