package lifecycle.sessionrelay

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.flowOf

/**
 * Hands each heartbeat event (101 start, 102 stop, 103 start again) to the heartbeat tracker.
 * [completion] is the continuation of the suspend-lambda form; null when created directly.
 */
internal class HeartbeatEventHandler(
    val tracker: HeartbeatSessionTrackerImpl,
    val completion: Continuation<Unit>?
) : suspend (Int) -> Unit {

    override suspend fun invoke(eventCode: Int) {
        tracker.start(flowOf(eventCode))
    }
}
