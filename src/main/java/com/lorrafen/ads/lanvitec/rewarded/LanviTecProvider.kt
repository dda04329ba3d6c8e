package com.lorrafen.ads.lanvitec.rewarded

import ads.impression.ImpressionId

/**
 * Gives cross promo rewarded ads while the cross promo has one ready.
 */
internal interface LanviTecProvider {

    fun isLoaded(): Boolean

    fun createInstance(impressionId: ImpressionId): LanviTecRewarded
}
