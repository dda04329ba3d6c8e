package app.analytics.session

/**
 * Tracks the analytics session: started once the event store is ready, stopped if it fails.
 */
class SessionTracker {

    /** When the running session started (milliseconds), or null while none runs. */
    @Volatile
    var sessionStart: Long? = null
        private set

    fun start() {
        if (sessionStart == null) sessionStart = System.currentTimeMillis()
    }

    fun stop() {
        sessionStart = null
    }
}
