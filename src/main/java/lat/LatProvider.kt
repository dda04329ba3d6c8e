package lat

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Whether the user limits ad tracking: [isLatEnabled] now, [latUpdates] each new value, and
 * [isUpdating] while a new value is awaited.
 */
class LatProvider {
    val latUpdates = MutableSharedFlow<Boolean>()

    val isLatEnabled = AtomicBoolean(false)

    val isUpdating = AtomicBoolean(false)
}
