package com.lorrafen.ads.networks.pubnative.prebid

import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.bid.provider.BaseBidProvider
import com.lorrafen.ads.networks.pubnative.PubNativeWrapper
import com.lorrafen.ads.networks.pubnative.prebid.config.PubNativePreBidConfig
import java.math.BigDecimal

/**
 * PubNative's eCPM comes in points, a thousand to one CPM unit.
 */
internal val POINTS_IN_CPM: BigDecimal = BigDecimal.valueOf(1000)

/**
 * PubNative pre-bid provider of one ad type: its zone from the PubNative config.
 */
internal abstract class BasePubNativeBidProvider(
    context: Context,
    protected val pubNativeWrapper: PubNativeWrapper
) : BaseBidProvider(context, AdNetwork.PUBNATIVE, "PubNative PreBid", "PubNative PreBid") {

    protected abstract val config: PubNativePreBidConfig

    /**
     * Key of the price floor in the keywords that a bid hands to MoPub.
     */
    val pfKey: String = "pn_pf"

    val zoneId: String
        get() = config.zoneId

    override val isInitialized: Boolean
        get() = pubNativeWrapper.isInitialized

    override val isEnabled: Boolean
        get() = config.isEnabled
}
