package consent.factory

import consent.agap.AgapConsentStateInfo
import consent.partners.AgapPartner

/**
 * Builds the consent settings to store for a decision on a partner list.
 */
class ConsentSettingsFactory {

    /**
     * Every partner of [partners] with the answer [accepted], at the list's [version].
     */
    internal fun createAgapStateInfo(partners: List<AgapPartner>, accepted: Boolean, version: Int): AgapConsentStateInfo =
        AgapConsentStateInfo(partners.associate { it.id to accepted }, version)
}
