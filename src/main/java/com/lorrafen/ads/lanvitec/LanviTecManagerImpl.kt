/*
 * Answers load-state queries and creates rewarded instances for LanviTec by handing both to the
 * rewarded provider taken from the DI. Rewarded is the only ad type it serves.
 */
package com.lorrafen.ads.lanvitec

import com.lorrafen.ads.AdType
import ads.impression.ImpressionId
import com.lorrafen.ads.lanvitec.di.LanviTecManagerDi
import com.lorrafen.ads.lanvitec.rewarded.LanviTecProvider
import com.lorrafen.ads.lanvitec.rewarded.LanviTecRewarded
import com.lorrafen.ads.log.AdsLog

internal class LanviTecManagerImpl(
    di: LanviTecManagerDi
) : LanviTecManagerExt {

    private val rewardedProvider: LanviTecProvider = di.rewardedProvider

    /**
     * The when is exhaustive over AdType, so a new enum value fails to compile here. Banner,
     * interstitial and native log an error and report false.
     */
    override fun isLoaded(adType: AdType): Boolean {
        return when (adType) {
            AdType.BANNER,
            AdType.INTERSTITIAL,
            AdType.NATIVE -> {
                AdsLog.e("LanviTecManager#isLoaded unknown adType $adType")
                false
            }
            AdType.REWARDED -> rewardedProvider.isLoaded()
        }
    }

    override fun createRewarded(impressionId: ImpressionId): LanviTecRewarded {
        return rewardedProvider.createInstance(impressionId)
    }
}
