package com.lorrafen.ads.postbid.banner

import ads.impression.ImpressionId

/**
 * price is the already computed floor and is never null.
 */
data class BannerPostBidParams(
    val impressionId: ImpressionId,
    val placement: String,
    val price: Double
)
