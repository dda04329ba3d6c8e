/*
 * Builds the fixed set of interstitial post-bid adapters: one wraps the AdMob provider and one the
 * BidMachine provider. Each adapter gets its provider and the shared interstitial provider
 * dependency through its own Di holder. The set is created once at construction and exposed
 * unchanged through adapters, which a post-bid manager reads when it starts each auction.
 */
package com.lorrafen.ads.postbid.interstitial

import com.lorrafen.ads.networks.admob.postbid.interstitial.AdMobInterstitialPostBidAdapter
import com.lorrafen.ads.networks.admob.postbid.interstitial.AdMobInterstitialPostBidProvider
import com.lorrafen.ads.networks.admob.postbid.interstitial.di.AdMobInterstitialPostBidAdapterDi
import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.BidMachineInterstitialPostBidAdapter
import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.BidMachineInterstitialPostBidProvider
import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.di.BidMachineInterstitialPostBidAdapterDi
import com.lorrafen.ads.networks.mopub.mediator.interstitial.di.InterstitialProviderDi
import com.lorrafen.ads.postbid.PostBidAdapterFactory

internal class InterstitialPostBidAdapterFactory(
    providerDi: InterstitialProviderDi,
    adMobPostBidProvider: AdMobInterstitialPostBidProvider,
    bidMachineBidProvider: BidMachineInterstitialPostBidProvider,
) : PostBidAdapterFactory<InterstitialPostBidAdapter> {

    /**
     * This is initialized once, when the factory is constructed, so every read of adapters returns
     * the same adapter instances and no new ones are created per auction.
     */
    override val adapters: Set<InterstitialPostBidAdapter> = setOf(
        // AdMob
        AdMobInterstitialPostBidAdapter(
            AdMobInterstitialPostBidAdapterDi(adMobPostBidProvider, providerDi)
        ),
        // BidMachine
        BidMachineInterstitialPostBidAdapter(
            BidMachineInterstitialPostBidAdapterDi(bidMachineBidProvider, providerDi)
        )
    )

}
