package ads.postbid

import app.ads.result.RequestParams

/**
 * A full-screen post-bid load request: the floor that a loaded ad must beat.
 */
interface PostBidParams : RequestParams {
    val minPrice: Double
}
