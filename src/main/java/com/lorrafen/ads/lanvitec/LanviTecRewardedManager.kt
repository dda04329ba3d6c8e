package com.lorrafen.ads.lanvitec

import ads.impression.ImpressionId
import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.rewarded.Rewarded

/**
 * The cross promo as a source of rewarded ads for the rewarded controller.
 */
internal interface LanviTecRewardedManager {

    fun isLoaded(adType: AdType): Boolean

    fun createRewarded(impressionId: ImpressionId): Rewarded
}
