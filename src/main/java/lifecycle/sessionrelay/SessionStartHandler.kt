package lifecycle.sessionrelay

import kotlin.coroutines.Continuation

/**
 * Applies each session timeout of the remote config to the session start tracker.
 * [completion] is the continuation of the suspend-lambda form; null when created directly.
 */
internal class SessionStartHandler(
    val tracker: SessionStartTracker,
    val completion: Continuation<Unit>?
) : suspend (SessionTimeoutConfig) -> Unit {

    override suspend fun invoke(config: SessionTimeoutConfig) {
        tracker.timeoutMs = config.timeoutMs
    }
}
