/*
 * Builds the Inneractive network config, which holds only the banner post-bid config, so the
 * network's enabled flag simply mirrors that banner config's flag.
 */
package com.lorrafen.ads.config.mapper.networks.inneractive

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.networks.inneractive.config.InneractiveConfig
import com.lorrafen.ads.networks.inneractive.config.InneractiveConfigImpl

internal class InneractiveConfigMapper(
    private val postBidBannerConfigMapper: InneractivePostBidBannerMapper = InneractivePostBidBannerMapper()
) {

    fun map(dto: AdsConfigDto?): InneractiveConfig {
        val postBidBannerConfig = postBidBannerConfigMapper.map(dto)

        return InneractiveConfigImpl(
            isEnabled = postBidBannerConfig.isEnabled,
            postBidBannerConfig = postBidBannerConfig
        )
    }
}
