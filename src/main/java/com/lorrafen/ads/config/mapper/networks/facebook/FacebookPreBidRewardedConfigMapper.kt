/*
 * Supplies the rewarded placement to the shared Facebook pre-bid mapper, and returns an empty
 * string when any step of the config path is null.
 */
package com.lorrafen.ads.config.mapper.networks.facebook

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto

internal class FacebookPreBidRewardedConfigMapper :
    BaseFacebookPreBidConfigMapper(AdType.REWARDED) {

    override fun getPlacement(dto: AdsConfigDto?): String {
        return dto?.networksConfig?.facebookConfig?.preBidConfig?.rewardedPlacement ?: ""
    }
}
