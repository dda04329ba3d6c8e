package bannerad

import app.ads.result.RequestParams
import bannerinfo.BannerInfo

/**
 * A banner post-bid request: its floor, placement and banner info.
 */
interface BannerRequestParams : RequestParams {
    val minPrice: Double
    val placement: String
    val bannerInfo: BannerInfo
}
