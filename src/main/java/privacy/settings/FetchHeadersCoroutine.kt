/*
 * Blocks until the first Firebase ID and the cached ad info arrive, then pairs the page URL with
 * headers built from both.
 */
package privacy.settings

import io.reactivex.Single

internal fun fetchHeaders(
    viewModel: PrivacySettingsViewModel
): Pair<String, Map<String, String>> {
    val vm = viewModel

    return vm.url.to(
        Single.zip(
            vm.identification.firebaseIdFlow.firstOrError(),
            vm.identification.cachedAdInfo,
            HeadersBuilder(vm)
        ).blockingGet()
    )
}
