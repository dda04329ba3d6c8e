package lifecycle.sessionrelay

/**
 * Interface for classes that tracks state inside a session
 */
interface HeartbeatListener {

    /**
     * Receives a heartbeat event code and the time passed since the previous heartbeat.
     */
    fun onHeartbeat(eventCode: Int, timeSinceHeartbeat: Long)

    /**
     * Heartbeat interval wanted by this listener, in ms.
     */
    val intervalMs: Long
}
