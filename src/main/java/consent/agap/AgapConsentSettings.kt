/*
 * Declares the preference values that AGAP consent reads and writes, added to the consent state
 * and vendor list settings.
 */
package consent.agap

import consent.partners.VendorListSettings

import consent.store.ConsentSettings
import prefs.PrefsValue

internal interface AgapConsentSettings : ConsentSettings<AgapConsentState>, VendorListSettings {

  fun getAddtlConsent(): PrefsValue<String>

  fun getMigrationDone(): PrefsValue<Boolean>

  fun getSpecification(): PrefsValue<Int>

  fun getVersion(): PrefsValue<Int>

  override fun getPartnerConsent(): PrefsValue<Map<Int, Boolean>>
}
