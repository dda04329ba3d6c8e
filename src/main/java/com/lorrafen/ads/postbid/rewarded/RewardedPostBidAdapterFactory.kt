/*
 * Builds the fixed set of rewarded post-bid adapters: one backed by the AdMob rewarded provider
 * and one by the BidMachine rewarded provider. Each adapter receives its provider and the shared
 * rewarded provider dependency through its own Di holder. The set is created once at construction
 * and exposed through adapters, where a post-bid manager picks it up for each auction.
 */
package com.lorrafen.ads.postbid.rewarded

import com.lorrafen.ads.networks.admob.postbid.rewarded.AdMobRewardedPostBidAdapter
import com.lorrafen.ads.networks.admob.postbid.rewarded.AdMobRewardedPostBidProvider
import com.lorrafen.ads.networks.admob.postbid.rewarded.di.AdMobRewardedPostBidAdapterDi
import com.lorrafen.ads.networks.bidmachine.postbid.rewarded.BidMachineRewardedPostBidAdapter
import com.lorrafen.ads.networks.bidmachine.postbid.rewarded.BidMachineRewardedPostBidProvider
import com.lorrafen.ads.networks.bidmachine.postbid.rewarded.di.BidMachineRewardedPostBidAdapterDi
import com.lorrafen.ads.networks.mopub.mediator.rewarded.di.RewardedProviderDi
import com.lorrafen.ads.postbid.PostBidAdapterFactory

internal class RewardedPostBidAdapterFactory(
    providerDi: RewardedProviderDi,
    adMobPostBidProvider: AdMobRewardedPostBidProvider,
    bidMachineBidProvider: BidMachineRewardedPostBidProvider,
) : PostBidAdapterFactory<RewardedPostBidAdapter> {

    /**
     * This is initialized once, at construction, so repeated reads of adapters share the same
     * instances rather than creating new adapters per auction.
     */
    override val adapters: Set<RewardedPostBidAdapter> = setOf(
        // AdMob
        AdMobRewardedPostBidAdapter(
            AdMobRewardedPostBidAdapterDi(adMobPostBidProvider, providerDi)
        ),
        // BidMachine
        BidMachineRewardedPostBidAdapter(
            BidMachineRewardedPostBidAdapterDi(bidMachineBidProvider, providerDi)
        )
    )

}
