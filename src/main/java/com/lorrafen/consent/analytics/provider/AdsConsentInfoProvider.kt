package com.lorrafen.consent.analytics.provider

import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.consent.ConsentAds
import com.lorrafen.consent.ConsentApi

/**
 * Adds the ads consent to an event: whether GDPR (`gdpr_applies`) or CCPA (`ccpa_applies`)
 * applies and whether ads may be personalized (`ads_personalized`). Nothing is added before the
 * consent is first known. No file names these keys.
 */
internal class AdsConsentInfoProvider(consentApi: ConsentApi) : AnalyticsInfoProvider {

    @Volatile
    private var consent: ConsentAds? = null

    init {
        consentApi.asConsentAdsObservable()
            .doOnNext { consent = it }
            .subscribe()
    }

    override fun attachToEvent(eventBuilder: Event.Builder) {
        val consent = consent ?: return
        eventBuilder["gdpr_applies"] = consent.isApplies
        eventBuilder["ccpa_applies"] = consent.isAppliesCCPA
        eventBuilder["ads_personalized"] = consent.isPersonalized
    }
}
