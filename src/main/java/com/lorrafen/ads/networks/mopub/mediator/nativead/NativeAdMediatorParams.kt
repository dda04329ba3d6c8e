package com.lorrafen.ads.networks.mopub.mediator.nativead

import com.lorrafen.ads.bid.Bid

/**
 * What one native ad load asks the mediator for: the ad's type, the pre-bid winner if any, and the
 * placement it is shown in.
 */
internal data class NativeAdMediatorParams(
    val type: Int,
    val bid: Bid?,
    val placement: String
)
