package purposes

import consent.melrano.ConsentStatus
import consent.melrano.ListItem

/**
 * The header row of the ad preferences list. [state] sums up the purposes: Granted when all are
 * selected, Denied when none is, Unknown otherwise.
 */
data class MelraNoHeaderData(val state: ConsentStatus) : ListItem(1)
