package gdpr

import consent.regulation.CodedConsentSettings
import prefs.ConsentPrefs
import prefs.PrefsValue

/**
 * The stored GDPR consent: its state by code (an unknown code reads as UNKNOWN), its times and the
 * GPP section id.
 */
class GdprConsentSettings(storage: ConsentPrefs) :
    CodedConsentSettings<GdprConsentState>(storage, GdprConsentState.values()) {

    val gppSID: GppSid
        get() = GppSid(storage.getObject(storage.prefixedKey("gppSID"), "", PrefsValue.StringSerializer))
}
