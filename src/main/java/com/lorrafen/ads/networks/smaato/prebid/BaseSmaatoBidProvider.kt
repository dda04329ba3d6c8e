/*
 * Shared base for Smaato pre-bid providers: it registers under AdNetwork.SMAATO, reports
 * initialization from SmaatoWrapper, and reads its enabled flag and ad space ID from the config
 * each subclass supplies.
 */
package com.lorrafen.ads.networks.smaato.prebid

import android.content.Context

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.bid.provider.BaseBidProvider
import com.lorrafen.ads.networks.smaato.SmaatoWrapper
import com.lorrafen.ads.networks.smaato.prebid.config.SmaatoPreBidConfig

internal abstract class BaseSmaatoBidProvider(
    private val smaatoWrapper: SmaatoWrapper,
    val context: Context
) : BaseBidProvider(
    context,
    AdNetwork.SMAATO,
    "Smaato PreBid",
    "Smaato PreBid"
) {

    /**
     * Subclasses must provide this; adSpaceId and isEnabled both read from it.
     */
    protected abstract val config: SmaatoPreBidConfig
    val adSpaceId: String
        get() = config.adSpaceId

    override val isInitialized: Boolean
        get() = smaatoWrapper.isInitialized
    override val isEnabled: Boolean
        get() = config.isEnabled
}
