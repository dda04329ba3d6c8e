/*
 * Deletes stored user data on the IO dispatcher, sends the deletion analytics event once if a
 * deletion was pending, then asks the activity manager to clear the application's user data.
 */
package privacy.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PrivacySettingsViewModel.deleteUserDataCoroutine(
    targetId: String
) {
    val vm = this

    withContext(Dispatchers.IO) {
        vm.clearUserDataCoroutine()
    }

    // Analytics failures are swallowed so the app data wipe below still runs.
    runCatching {
        if (vm.pendingUserDataDeletion) {
            vm.pendingUserDataDeletion = false
            vm.analytics.sendDeleteUserDataEvent(targetId)
        }
    }

    vm.activityManagerProvider.activityManager.clearApplicationUserData()
}
