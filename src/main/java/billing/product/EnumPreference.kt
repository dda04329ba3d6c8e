package billing.product

import consent.store.ConsentSettings
import consent.store.ConsentStore
import session.AppSessionClock

/**
 * A ConsentStore of EasyConsentState values, built from the given settings and clock.
 */
class EnumPreference(
    settings: ConsentSettings<EasyConsentState>,
    clock: AppSessionClock
) : ConsentStore<EasyConsentState>(settings, clock)
