package com.lorrafen.ads.lanvitec.rewarded.di

import com.lorrafen.ads.networks.mopub.mediator.rewarded.di.RewardedProviderDi
import com.lorrafen.lanvitec.LanviTecApi

/**
 * Everything except lanviTec, including calendar and sessionTracker, is delegated to providerDi.
 */
internal class LanviTecRewardedProviderDi(
    val lanviTec: LanviTecApi,
    private val providerDi: RewardedProviderDi
) : RewardedProviderDi by providerDi
