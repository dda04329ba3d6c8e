package consent.partners

import prefs.PrefsValue

/**
 * The stored consent of a partner list: each partner's answer by id, and the list's size and
 * version name.
 */
internal interface VendorListSettings {
    fun getPartnerConsent(): PrefsValue<Map<Int, Boolean>>

    fun getVendorsCount(): PrefsValue<Int>

    fun getVendorsVersionName(): PrefsValue<String>
}
