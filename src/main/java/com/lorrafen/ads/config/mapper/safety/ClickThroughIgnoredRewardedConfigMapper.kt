/*
 * Feeds BaseClickThroughIgnoredConfigMapper the rewarded settings of the click-through-ignored
 * safety section, differing from the interstitial mapper only in field names and a longer fixed
 * show time.
 */
package com.lorrafen.ads.config.mapper.safety

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validateBoolean

internal class ClickThroughIgnoredRewardedConfigMapper : BaseClickThroughIgnoredConfigMapper() {

    override fun AdsConfigDto?.isEnabled(): Boolean {
        return this?.safetyConfig?.clickThroughIgnoredConfigDto?.isRewardedEnabled.validateBoolean(
            false
        )
    }

    override fun AdsConfigDto?.getNetworks(): Set<AdNetwork> {
        return this?.safetyConfig?.clickThroughIgnoredConfigDto?.rewardedNetworks
            ?.map(AdNetwork.Companion::fromString)
            ?.toSet()
            ?: setOf()
    }

    /**
     * 30000 ms, six times the interstitial value, independent of the config.
     */
    override fun AdsConfigDto?.getTimeShowMillis(): Long = 30000L
}
