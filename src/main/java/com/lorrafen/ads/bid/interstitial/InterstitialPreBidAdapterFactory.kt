package com.lorrafen.ads.bid.interstitial

import com.lorrafen.ads.bid.BidAdapterFactory
import com.lorrafen.ads.bid.provider.BidAdapterApi
import com.lorrafen.ads.networks.amazon.prebid.interstitial.AmazonInterstitialAdapter
import com.lorrafen.ads.networks.amazon.prebid.interstitial.AmazonInterstitialBidProvider
import com.lorrafen.ads.networks.bidmachine.prebid.interstitial.BidMachineInterAdapter
import com.lorrafen.ads.networks.bidmachine.prebid.interstitial.BidMachineInterstitialBidProvider
import com.lorrafen.ads.networks.facebook.prebid.interstitial.FacebookInterAdapter
import com.lorrafen.ads.networks.facebook.prebid.interstitial.FacebookInterstitialBidProvider

/**
 * The interstitial pre-bid adapters, one per network, each around the bid provider passed in.
 */
internal class InterstitialPreBidAdapterFactory(
    amazonBidProvider: AmazonInterstitialBidProvider,
    bidMachineBidProvider: BidMachineInterstitialBidProvider,
    facebookBidProvider: FacebookInterstitialBidProvider
) : BidAdapterFactory {

    override val adapters: List<BidAdapterApi> = listOf(
        AmazonInterstitialAdapter(amazonBidProvider),
        BidMachineInterAdapter(bidMachineBidProvider),
        FacebookInterAdapter(facebookBidProvider)
    )
}
