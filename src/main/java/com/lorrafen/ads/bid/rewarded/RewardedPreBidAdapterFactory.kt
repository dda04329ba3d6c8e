/*
 * Builds the rewarded pre-bid adapters by wrapping each of the three injected bid providers
 * (Amazon, BidMachine, Facebook) in its matching adapter, and exposes them through the
 * BidAdapterFactory contract.
 */
package com.lorrafen.ads.bid.rewarded

import com.lorrafen.ads.bid.BidAdapterFactory
import com.lorrafen.ads.bid.provider.BidAdapterApi
import com.lorrafen.ads.networks.amazon.prebid.rewarded.AmazonRewardedAdapter
import com.lorrafen.ads.networks.amazon.prebid.rewarded.AmazonRewardedBidProvider
import com.lorrafen.ads.networks.bidmachine.prebid.rewarded.BidMachineRewardedAdapter
import com.lorrafen.ads.networks.bidmachine.prebid.rewarded.BidMachineRewardedBidProvider
import com.lorrafen.ads.networks.facebook.prebid.rewarded.FacebookRewardedAdapter
import com.lorrafen.ads.networks.facebook.prebid.rewarded.FacebookRewardedBidProvider

internal class RewardedPreBidAdapterFactory(
    amazonBidProvider: AmazonRewardedBidProvider,
    bidMachineBidProvider: BidMachineRewardedBidProvider,
    facebookBidProvider: FacebookRewardedBidProvider
) : BidAdapterFactory {

    /**
     * The list is built once, when the factory is constructed, so every read returns the same
     * adapter instances, in the order Amazon, BidMachine, Facebook.
     */
    override val adapters: List<BidAdapterApi> = listOf(
        AmazonRewardedAdapter(amazonBidProvider),
        BidMachineRewardedAdapter(bidMachineBidProvider),
        FacebookRewardedAdapter(facebookBidProvider)
    )
}
