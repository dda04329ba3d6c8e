/*
 * Same mapping as for interstitials, but reads the rewarded flag and network list of the
 * broken-render section and gives a longer show time.
 */
package com.lorrafen.ads.config.mapper.safety

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validateBoolean

internal class BrokenRenderRewardedConfigMapper : BaseBrokenRenderConfigMapper() {

    override fun AdsConfigDto?.isEnabled(): Boolean {
        return this?.safetyConfig?.brokenRenderConfigDto?.isRewardedEnabled.validateBoolean(false)
    }

    override fun AdsConfigDto?.getNetworks(): Set<AdNetwork> {
        // Names go through AdNetwork.fromString one by one, toSet collapses repeats, and a missing
        // list yields an empty set.
        return this?.safetyConfig?.brokenRenderConfigDto?.rewardedNetworks
            ?.map(AdNetwork.Companion::fromString)
            ?.toSet()
            ?: setOf()
    }

    override fun AdsConfigDto?.getTimeShowMillis(): Long = 5000L
}
