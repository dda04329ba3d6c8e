package privacy.settings

import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The user store is cleared first, then the partner store. The whole chain is capped at 30 s and
 * blocks the calling thread.
 */
internal fun PrivacySettingsViewModel.clearUserDataCoroutine() {
    val vm = this
    vm.consentManager.userDataStore.deleteUserData()
        .andThen(vm.consentManager.partnerDataStore.deleteUserData())
        .timeout(
            30,
            TimeUnit.SECONDS,
            Schedulers.computation()
        )
        // a failed or timed out deletion must not stop clearing the app data
        .onErrorComplete()
        .blockingAwait()
}
