/*
 * Declares the single entry point that starts forwarding ad consent once the MoPub initialization
 * Completable finishes.
 */
package com.lorrafen.ads.consent

import io.reactivex.Completable

internal interface AdNetworkConsentProvider {
    fun provideConsent(moPubInitCompletable: Completable)
}
