package billing.product

import consent.store.SharedPrefsConsentSettings
import prefs.ConsentPrefs
import prefs.PrefsValue

/**
 * Persists EasyConsentState through the given converter, such as EnumConverter, which stores the
 * numeric code.
 */
class ConvertedEnumPreference(
    storage: ConsentPrefs,
    defaultState: EasyConsentState,
    serializer: PrefsValue.Serializer<EasyConsentState>
) : SharedPrefsConsentSettings<EasyConsentState>(storage, defaultState, serializer)
