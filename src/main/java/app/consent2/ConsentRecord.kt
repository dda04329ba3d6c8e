package app.consent2

import app.consent.vendors.TcfConsentInfo
import consent.adsbool.AdsPartnerFilter

/**
 * What the user chose on the ad preferences: the TCF consent and the plain-consent partners'.
 */
data class ConsentRecord(
    val tcfConsentInfo: TcfConsentInfo,
    val adsPartnerFilter: AdsPartnerFilter
)
