/*
 * Picks the PubNative banner request type by device: leaderboard requests on tablets and standard
 * banner requests otherwise.
 */
package com.lorrafen.ads.networks.pubnative.prebid.banner

import com.lorrafen.ads.AdType
import com.lorrafen.ads.networks.pubnative.prebid.BasePubNativeBidAdapter
import net.pubnative.lite.sdk.api.BannerRequestManager
import net.pubnative.lite.sdk.api.LeaderboardRequestManager
import net.pubnative.lite.sdk.api.RequestManager

internal class PubNativeBannerAdapter(
    override val provider: PubNativeBannerBidProvider
) : BasePubNativeBidAdapter(provider, AdType.BANNER) {

    /**
     * This is a getter, not a stored value, so each read builds a fresh manager. The base adapter
     * reads it once per load.
     */
    override val requestManager: RequestManager
        get() = if (provider.isTablet) {
            LeaderboardRequestManager()
        } else {
            BannerRequestManager()
        }
}
