package consent

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consent.store.SharedPrefsConsentSettings
import prefs.ConsentPrefs
import vk.a_2
import vk.b_2

internal class EPrivacyConsentSettingsImpl(
    storage: ConsentPrefs,
    private val gson: Gson,
) : SharedPrefsConsentSettings<ConsentState>(
    storage = storage, default = ConsentState.UNKNOWN, converter = object : a_2.a_3<ConsentState> {
        /**
         * Stored as the state's code, so null, non-numeric or unknown codes fall back to UNKNOWN.
         */
        override fun a(value: String?): ConsentState {
            val ordinal = value?.toIntOrNull()
            return ConsentState.values().find { it.code == ordinal } ?: ConsentState.UNKNOWN
        }

        override fun serialize(value: ConsentState): String {
            // Must round-trip with the parser above; codes cannot change once persisted.
            return value.code.toString()
        }
    }
), EPrivacyConsentSettings {

    // Both maps are stored as Gson JSON under their own keys; the TypeToken keeps the generic map
    // type.
    override val analyticsPartnerLegIntConsent: b_2<Map<AnalyticsData, Boolean>>
        get() = getSerialized(
            "analyticsPartnerLegIntConsent",
            gson,
            object : TypeToken<Map<AnalyticsData, Boolean>>() {}
        )

    override val analyticsPartnerConsent: b_2<Map<AnalyticsData, Boolean>>
        get() = getSerialized(
            "analyticsPartnerConsent",
            gson,
            object : TypeToken<Map<AnalyticsData, Boolean>>() {}
        )

    override val analyticsListVersion: b_2<Int>
        get() = storage.preferences.b(storage.key("analyticsListVersion"))

}
