/*
 * Builds the fixed set of banner pre-bid adapters by wrapping each network's injected bid provider
 * in that network's banner adapter, and exposes them through the BidAdapterFactory contract.
 */
package com.lorrafen.ads.bid.banner

import com.lorrafen.ads.bid.BidAdapterFactory
import com.lorrafen.ads.bid.provider.BidAdapterApi
import com.lorrafen.ads.networks.amazon.prebid.banner.AmazonBannerAdapter
import com.lorrafen.ads.networks.amazon.prebid.banner.AmazonBannerBidProvider
import com.lorrafen.ads.networks.bidmachine.prebid.banner.BidMachineBannerAdapter
import com.lorrafen.ads.networks.bidmachine.prebid.banner.BidMachineBannerBidProvider
import com.lorrafen.ads.networks.pubnative.prebid.banner.PubNativeBannerAdapter
import com.lorrafen.ads.networks.pubnative.prebid.banner.PubNativeBannerBidProvider
import com.lorrafen.ads.networks.smaato.prebid.banner.SmaatoBannerAdapter
import com.lorrafen.ads.networks.smaato.prebid.banner.SmaatoBannerBidProvider

/**
 * Provides bid adapters for banner ads.
 */
internal class BannerPreBidAdapterFactory(
    amazonBidProvider: AmazonBannerBidProvider,
    bidMachineBidProvider: BidMachineBannerBidProvider,
    pubNativeBidProvider: PubNativeBannerBidProvider,
    smaatoBidProvider: SmaatoBannerBidProvider
) : BidAdapterFactory {

    /**
     * Built once when the factory is constructed, so every read returns the same four instances in
     * this order: Amazon, BidMachine, PubNative, Smaato; each adapter is bound to the provider
     * passed in for its network.
     */
    override val adapters: List<BidAdapterApi> = listOf(
        AmazonBannerAdapter(amazonBidProvider),
        BidMachineBannerAdapter(bidMachineBidProvider),
        PubNativeBannerAdapter(pubNativeBidProvider),
        SmaatoBannerAdapter(smaatoBidProvider)
    )
}
