package app.consent2

import app.consent.vendors.TcfConsentInfo
import consent.adsbool.AdsPartnerFilter

/**
 * What the user chose on the ad preferences: the TCF consent and the plain-consent partners'.
 */
data class ConsentRecord(
    val tcfConsentInfo: TcfConsentInfo,
    val adsPartnerFilter: AdsPartnerFilter
) {
    /** A copy whose bits and partner consents later changes to the screens' state don't reach. */
    fun snapshot(): ConsentRecord = ConsentRecord(
        tcfConsentInfo.copy(
            purposesConsent = tcfConsentInfo.purposesConsent.toConsentBits(),
            legIntPurposesConsent = tcfConsentInfo.legIntPurposesConsent.toConsentBits(),
            vendorsConsent = tcfConsentInfo.vendorsConsent.toConsentBits(),
            legIntVendorsConsent = tcfConsentInfo.legIntVendorsConsent.toConsentBits()
        ),
        AdsPartnerFilter(adsPartnerFilter.consents.toMap())
    )
}
