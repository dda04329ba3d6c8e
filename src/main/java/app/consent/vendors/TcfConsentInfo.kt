package app.consent.vendors

import consent.bits.ConsentBits

/**
 * The IAB TCF consent: the versions it was given under and the purpose and vendor consents.
 */
data class TcfConsentInfo(
    val specificationVersion: Int,
    val globalVendorListVersion: Int,
    val purposesConsent: ConsentBits,
    val legIntPurposesConsent: ConsentBits,
    val vendorsConsent: ConsentBits,
    val legIntVendorsConsent: ConsentBits
)
