package billing.product

import consentstore.DefaultState
import consent.store.SharedPrefsConsentSettings
import preference.Preference.ValueConverter
import storage.StorageBackend

/**
 * Persists ProductType through the given converter, such as EnumConverter, which stores the
 * numeric code.
 */
class ConvertedEnumPreference(
    storage: StorageBackend,
    defaultState: DefaultState,
    serializer: ValueConverter
) : SharedPrefsConsentSettings<ProductType>(storage, defaultState, serializer)
