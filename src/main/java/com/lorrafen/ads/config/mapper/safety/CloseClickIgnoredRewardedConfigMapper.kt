/*
 * Gives BaseCloseClickIgnoredConfigMapper the rewarded flag and networks from the
 * close-click-ignored safety section, with a show time fixed in code.
 */
package com.lorrafen.ads.config.mapper.safety

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validateBoolean

internal class CloseClickIgnoredRewardedConfigMapper : BaseCloseClickIgnoredConfigMapper() {

    override fun AdsConfigDto?.isEnabled(): Boolean {
        // The config value is used only when every link of the chain is present; otherwise
        // validateBoolean gets null along with false.
        return this?.safetyConfig?.closeClickIgnoredConfigDto?.isRewardedEnabled.validateBoolean(
            false
        )
    }

    override fun AdsConfigDto?.getNetworks(): Set<AdNetwork> {
        return this?.safetyConfig?.closeClickIgnoredConfigDto?.rewardedNetworks
            ?.map(AdNetwork.Companion::fromString)
            ?.toSet()
            ?: setOf()
    }

    override fun AdsConfigDto?.getTimeShowMillis(): Long = 30000L
}
