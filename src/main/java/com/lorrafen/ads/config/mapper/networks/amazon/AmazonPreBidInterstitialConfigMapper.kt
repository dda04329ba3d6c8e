package com.lorrafen.ads.config.mapper.networks.amazon

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto

/**
 * Maps remote AdsConfigDto to Amazon network's interstitial config.
 *
 * @see [BaseAmazonPreBidConfigMapper] for details.
 */
internal class AmazonPreBidInterstitialConfigMapper :
    BaseAmazonPreBidConfigMapper(adType = AdType.INTERSTITIAL) {

    /**
     * Any missing link in the chain yields an empty string rather than null.
     */
    override fun slotUuid(dto: AdsConfigDto?): String =
        dto?.networksConfig?.amazonConfig?.preBidConfig?.interstitialSlotUuid ?: ""
}
