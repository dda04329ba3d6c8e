/*
 * Builds the URL and headers off the main thread, then publishes the pair to mutablePageRequest.
 */
package privacy.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PrivacySettingsViewModel.loadStateCoroutine() {

    mutablePageRequest.value = withContext(Dispatchers.Default) {
        fetchHeaders(this@loadStateCoroutine)
    }
}
