/*
 * Bundles the AdMob interstitial post-bid provider with an InterstitialProviderDi, and forwards
 * every InterstitialProviderDi member to the wrapped providerDi through Kotlin delegation.
 */
package com.lorrafen.ads.networks.admob.postbid.interstitial.di

import com.lorrafen.ads.networks.admob.postbid.interstitial.AdMobInterstitialPostBidProvider
import com.lorrafen.ads.networks.mopub.mediator.interstitial.di.InterstitialProviderDi

internal class AdMobInterstitialPostBidAdapterDi(
    val adMobPostBidProvider: AdMobInterstitialPostBidProvider,
    private val providerDi: InterstitialProviderDi
) : InterstitialProviderDi by providerDi
