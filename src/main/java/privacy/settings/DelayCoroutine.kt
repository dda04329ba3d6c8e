/*
 * Suspends the caller for ten seconds without blocking its thread.
 */
package privacy.settings

import kotlinx.coroutines.delay

internal suspend fun delayCoroutine() {
    delay(10000L)
}
