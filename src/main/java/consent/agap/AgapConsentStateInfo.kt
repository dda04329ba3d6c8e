/*
 * Holds consent per partner id plus a version; fetch uses -1 for none.
 */
package consent.agap

data class AgapConsentStateInfo(
  val agapPartnersConsent: Map<Int, Boolean>,
  val version: Int
)
