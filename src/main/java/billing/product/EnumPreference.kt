package billing.product

import consent.store.ConsentSettings
import consent.store.ConsentStore
import session.AppSessionClock

/**
 * A ConsentStore of ProductType values, built from the given settings and clock.
 */
class EnumPreference(
    settings: ConsentSettings,
    clock: AppSessionClock
) : ConsentStore<ProductType>(settings, clock)
