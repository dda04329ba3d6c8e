package com.lorrafen.consent

import io.reactivex.Observable

/**
 * The consent that the ads read: the current value first, then each change.
 */
interface ConsentApi {

    fun asConsentAdsObservable(): Observable<ConsentAds>

    fun asConsentAdsIABObservable(): Observable<ConsentAdsIAB>
}
