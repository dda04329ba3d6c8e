package com.lorrafen.ads.consent.log

import com.lorrafen.log.BaseLog

/**
 * Log of the consent that the ads hand to each ad network.
 */
object AdsConsentLog : BaseLog("AdsConsent", "com.lorrafen.ads.consent")
