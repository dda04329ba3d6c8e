/*
 * Waits ten seconds off the main thread, then reports a 408 load error unless cancelled during the
 * wait.
 */
package privacy.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PrivacySettingsViewModel.loadStartedCoroutine() {
    withContext(Dispatchers.IO) {
        delayCoroutine()
    }
    // 408: request timeout
    onLoadError(408)
}
