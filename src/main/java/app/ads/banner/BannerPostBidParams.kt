/*
 * Carries one banner request's impression id, minimum price, placement and banner info; the
 * impression id keys both the load and the awaited result in BannerAdUnitLoader.
 */
package app.ads.banner

import bannerad.BannerRequestParams
import bannerinfo.BannerInfo
import ads.impression.ImpressionId
import postbid.SessionTimestamp

data class BannerPostBidParams(
    val impressionId: ImpressionId,
    override val minPrice: Double,
    override val placement: String,
    override val bannerInfo: BannerInfo,
) : SessionTimestamp, BannerRequestParams
