/*
 * Exposes Facebook prebid settings and SDK state to subclasses by reading them on demand.
 * Initialization state, app ID and bidder token come from the wrapper, enablement and placement
 * come from the subclass's config, and test mode comes from AdsManagerTestApi. Nothing is cached,
 * so each read reflects the current wrapper and config values.
 */
package com.lorrafen.ads.networks.facebook.prebid

import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdsManagerTestApi
import com.lorrafen.ads.bid.provider.BaseBidProvider
import com.lorrafen.ads.networks.facebook.FacebookWrapper
import com.lorrafen.ads.networks.facebook.prebid.config.FacebookPreBidConfig

internal abstract class BaseFacebookBidProvider(
    private val facebookWrapper: FacebookWrapper,
    val context: Context
) : BaseBidProvider(context, AdNetwork.FACEBOOK, "Facebook PreBid", "Facebook PreBid") {

    protected abstract val config: FacebookPreBidConfig

    val pfKey: String = "fb_pf"

    override val isInitialized: Boolean
        get() = facebookWrapper.isInitialized

    val appId: String
        get() = facebookWrapper.appId

    val bidderToken: String
        get() = facebookWrapper.bidderToken

    val isTestModeEnabled: Boolean
        get() = AdsManagerTestApi.isTestModeEnabled(AdNetwork.FACEBOOK)

    override val isEnabled: Boolean
        get() = config.isEnabled

    val placement: String
        get() = config.placement
}
