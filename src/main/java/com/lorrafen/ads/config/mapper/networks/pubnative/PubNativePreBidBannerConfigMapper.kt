/*
 * Supplies the PubNative pre-bid banner zone id, which is empty when any DTO level or the id is
 * missing.
 */
package com.lorrafen.ads.config.mapper.networks.pubnative

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto

internal class PubNativePreBidBannerConfigMapper :
    BasePubNativePreBidConfigMapper(AdType.BANNER) {

    override fun AdsConfigDto?.getZoneId(): String =
        this?.networksConfig?.pubNativeConfig?.preBidConfig?.bannerZoneId.orEmpty()
}
