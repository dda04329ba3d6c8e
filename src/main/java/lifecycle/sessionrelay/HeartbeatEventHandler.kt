package lifecycle.sessionrelay

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Hands each heartbeat event (101 start, 102 stop, 103 start again) to the heartbeat tracker, in
 * the order they come. [completion] is the continuation of the suspend-lambda form; null when
 * created directly.
 */
internal class HeartbeatEventHandler(
    val tracker: HeartbeatSessionTrackerImpl,
    val completion: Continuation<Unit>?
) : suspend (Int) -> Unit {

    private val events = Channel<Int>(Channel.UNLIMITED)

    init {
        tracker.start(events.receiveAsFlow())
    }

    override suspend fun invoke(eventCode: Int) {
        events.send(eventCode)
    }
}
