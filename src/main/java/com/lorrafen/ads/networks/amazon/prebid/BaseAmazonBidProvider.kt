package com.lorrafen.ads.networks.amazon.prebid

import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.bid.provider.BaseBidProvider
import com.lorrafen.ads.networks.amazon.AmazonWrapper
import com.lorrafen.ads.networks.amazon.prebid.config.AmazonPreBidConfig

/**
 * Amazon pre-bid provider of one ad type: its slot from the Amazon config, the consent targets and
 * the slot prices of the wrapper.
 */
internal abstract class BaseAmazonBidProvider(
    context: Context,
    protected val amazonWrapper: AmazonWrapper
) : BaseBidProvider(context, AdNetwork.AMAZON, "Amazon PreBid", "Amazon PreBid") {

    protected abstract val config: AmazonPreBidConfig

    val slotUuid: String
        get() = config.slotUuid

    val customTargets: Map<String, String>
        get() = amazonWrapper.customTargets

    override val isInitialized: Boolean
        get() = amazonWrapper.isInitialized

    override val isEnabled: Boolean
        get() = config.isEnabled

    /**
     * Price of the price point that a bid response names; null when the slot has no price.
     */
    fun getPrice(pricePoint: String): Float? = amazonWrapper.getPrice(pricePoint)
}
