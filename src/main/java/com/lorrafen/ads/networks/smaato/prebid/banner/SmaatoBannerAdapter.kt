/*
 * Requests a Smaato banner pre-bid, choosing a 728x90 leaderboard size on tablets and 320x50
 * otherwise.
 */
package com.lorrafen.ads.networks.smaato.prebid.banner

import com.lorrafen.ads.AdType
import com.lorrafen.ads.networks.smaato.prebid.BaseSmaatoAdapter
import com.smaato.sdk.ub.UBBannerSize
import com.smaato.sdk.ub.UBBid
import com.smaato.sdk.ub.UnifiedBidding

import io.reactivex.Single

internal class SmaatoBannerAdapter(
    provider: SmaatoBannerBidProvider
) : BaseSmaatoAdapter(provider, AdType.BANNER) {

    override fun loadBidInternal(): Single<UBBid> {
        val adSize = if (provider.isTablet) {
            UBBannerSize.LEADERBOARD_728x90
        } else {
            UBBannerSize.XX_LARGE_320x50
        }

        // This is deferred: prebidBanner runs only when the Single is subscribed, once per
        // subscription, and the listener then completes the emitter with the bid or an error.
        return Single.create<UBBid> { emitter ->
            UnifiedBidding.prebidBanner(provider.adSpaceId, adSize, createListener(emitter))
        }
    }
}
