package appinfo

import idproviders.KeyedIdProvider

/**
 * The app's installation as the consent sync names it: its installation id is the Firebase
 * installation id that [installation] keeps ("" until it is fetched, or while Firebase is off).
 */
class AppInfoProvider(private val installation: KeyedIdProvider) {

    val installationId: String
        get() = installation.storedValue.value.orEmpty()
}
