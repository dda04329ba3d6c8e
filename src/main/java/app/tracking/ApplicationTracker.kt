package app.tracking

import kotlinx.coroutines.flow.Flow

/**
 * The application's state: 100 background, 101 foreground; with [emitCurrent] the current state
 * comes first.
 */
interface ApplicationTracker {
    fun observeAppState(emitCurrent: Boolean): Flow<Int>
}
