/*
 * Pairs a BidMachine rewarded post-bid provider with a RewardedProviderDi and forwards every
 * RewardedProviderDi member to the wrapped providerDi through Kotlin class delegation.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.rewarded.di

import com.lorrafen.ads.networks.bidmachine.postbid.rewarded.BidMachineRewardedPostBidProvider
import com.lorrafen.ads.networks.mopub.mediator.rewarded.di.RewardedProviderDi

internal class BidMachineRewardedPostBidAdapterDi(
    val postBidProvider: BidMachineRewardedPostBidProvider,
    private val providerDi: RewardedProviderDi
) : RewardedProviderDi by providerDi
