package gdpr

import consent.store.SharedPrefsConsentSettings
import prefs.ConsentPrefs
import prefs.PrefsValue

/**
 * The stored GDPR consent: its state by code (an unknown code reads as UNKNOWN), its times and the
 * GPP section id.
 */
class GdprConsentSettings(storage: ConsentPrefs) : SharedPrefsConsentSettings<GdprConsentState>(
    storage, GdprConsentState.UNKNOWN, object : PrefsValue.Serializer<GdprConsentState> {
        override fun serialize(value: GdprConsentState): String = value.code.toString()

        override fun deserialize(value: String): GdprConsentState =
            GdprConsentState.values().find { it.code == value.toIntOrNull() } ?: GdprConsentState.UNKNOWN
    }
) {

    val gppSID: GppSid
        get() = GppSid(storage.getObject(storage.prefixedKey("gppSID"), "", PrefsValue.StringSerializer))
}
