package lifecycle.sessionrelay

/**
 * Creates a info about new session.
 *
 * @param id Session id.
 * @param state Session state.
 */
internal data class SessionInfo(
    override val id: Int,
    override val state: SessionState
) : Session {

    /**
     * Used as the log line whenever a session state is published.
     */
    override fun toString(): String {
        return "[NewSession] id=$id state=${state.name}"
    }

}
