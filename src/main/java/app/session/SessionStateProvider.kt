package app.session

import kotlinx.coroutines.flow.Flow

/**
 * The session's state codes (101 and 103 while the app is in the foreground).
 */
interface SessionStateProvider {
    fun observeState(): Flow<Int>
}
