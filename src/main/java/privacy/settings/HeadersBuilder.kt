/*
 * Builds the request headers for the privacy settings page from the installation ID, the
 * advertising info and the consent state held by the view model. It serves as the zip function in
 * fetchHeaders, so it runs only once both inputs have arrived.
 */
package privacy.settings

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import ccpa.CcpaConsent
import region.Region
import util.LocaleProvider

internal class HeadersBuilder(
    private val viewModel: PrivacySettingsViewModel
) : (String, AdvertisingIdClient.Info) -> Map<String, String> {

    override fun invoke(instanceId: String, adInfo: AdvertisingIdClient.Info): Map<String, String> {
        val vm = viewModel

        val headers = mutableMapOf(
            "Accept-Language".to(LocaleProvider.getAcceptLanguage(vm.context)),
            "X-Easy-Installation-Id".to(instanceId),
            "X-Easy-Advertising-Id".to(adInfo.id),

            "X-Easy-EAID".to(vm.eaidProvider.getEaid()),
            "X-Easy-EUID".to(vm.identification.getStoredId()),

            "X-Easy-Applies".to(vm.consentRepository.region.code.toString()),
            "X-Easy-LAT".to((if (adInfo.isLimitAdTrackingEnabled) "1" else "0")),
            "X-Easy-Restart-Deeplink".to("exampleapp://launch_".plus(vm.context.packageName)),
            "X-Easy-Module-Ver".to("5.9.0"),
            "X-Easy-Module-Type".to("streamB"),
            "X-Easy-OS-Ver".to(vm.deviceInfo.osVersion)
        )

        // The do-not-sell header is added only for the US_CA region: 1 when the ad ID source
        // consent is REJECTED, 0 for any other state.
        if (vm.consentRepository.region == Region.US_CA) {
            headers["X-Easy-CCPA-DNSO"] = (if (vm.consentManager.adIdSource.state == CcpaConsent.REJECTED) "1" else "0")
        }
        // Callers get a read-only Map view of the mutable map built above.
        return headers
    }
}
