/*
 * Adds a post-bid provider to an existing interstitial provider dependency set, whose members are
 * all forwarded through delegation to the wrapped providerDi.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.interstitial.di

import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.BidMachineInterstitialPostBidProvider
import com.lorrafen.ads.networks.mopub.mediator.interstitial.di.InterstitialProviderDi

internal class BidMachineInterstitialPostBidAdapterDi(
    val postBidProvider: BidMachineInterstitialPostBidProvider,
    private val providerDi: InterstitialProviderDi,
) : InterstitialProviderDi by providerDi
