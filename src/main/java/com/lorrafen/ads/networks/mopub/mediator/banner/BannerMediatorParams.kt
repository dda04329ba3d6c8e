package com.lorrafen.ads.networks.mopub.mediator.banner

import com.lorrafen.ads.bid.Bid

/**
 * What one banner load asks the mediator for: the pre-bid winner if any, and the placement.
 */
internal data class BannerMediatorParams(
    val bid: Bid?,
    val placement: String
)
