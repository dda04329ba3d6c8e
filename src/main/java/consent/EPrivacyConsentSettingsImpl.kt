/*
 * Persists EPrivacyState and analytics consent in ConsentPrefs. The state is stored as its numeric
 * code written as text. The two partner maps are serialized with Gson under fixed keys.
 */
package consent

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consent.store.SharedPrefsConsentSettings
import prefs.ConsentPrefs
import prefs.PrefsValue
import privacy.EPrivacyState

internal class EPrivacyConsentSettingsImpl(
    storage: ConsentPrefs,
    private val gson: Gson,
) : SharedPrefsConsentSettings<EPrivacyState>(
    storage = storage, defaultState = EPrivacyState.UNKNOWN, serializer = object : PrefsValue.Serializer<EPrivacyState> {
        override fun deserialize(value: String): EPrivacyState {
            // Text that does not parse gives a null ordinal, which matches no code.
            // Deserialization then falls back to UNKNOWN, so stored text "abc" reads as UNKNOWN.
            val ordinal = value.toIntOrNull()
            return EPrivacyState.values().find { it.code == ordinal } ?: EPrivacyState.UNKNOWN
        }

        override fun serialize(value: EPrivacyState): String {
            return value.code.toString()
        }
    }
), EPrivacyConsentSettings {

    // Each access calls getSerialized again. The TypeToken is cast to Map<Any, Any> to fit that
    // call, and the result is cast back. Neither generic cast is checked at runtime.
    @Suppress("UNCHECKED_CAST")
    override val analyticsPartnerLegIntConsent: PrefsValue<Map<AnalyticsData, Boolean>>
        get() = getSerialized(
            "analyticsPartnerLegIntConsent",
            gson,
            object : TypeToken<Map<AnalyticsData, Boolean>>() {} as TypeToken<Map<Any, Any>>
        ) as PrefsValue<Map<AnalyticsData, Boolean>>

    @Suppress("UNCHECKED_CAST")
    override val analyticsPartnerConsent: PrefsValue<Map<AnalyticsData, Boolean>>
        get() = getSerialized(
            "analyticsPartnerConsent",
            gson,
            object : TypeToken<Map<AnalyticsData, Boolean>>() {} as TypeToken<Map<Any, Any>>
        ) as PrefsValue<Map<AnalyticsData, Boolean>>

    // Reads through storage under a prefixed key, with 0 passed as the default.
    override val analyticsListVersion: PrefsValue<Int>
        get() = storage.getObject(storage.prefixedKey("analyticsListVersion"), 0, PrefsValue.IntSerializer)

}
