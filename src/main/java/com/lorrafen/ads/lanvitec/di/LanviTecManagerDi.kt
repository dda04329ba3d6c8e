package com.lorrafen.ads.lanvitec.di

import com.lorrafen.ads.lanvitec.rewarded.LanviTecProvider

/**
 * What [com.lorrafen.ads.lanvitec.LanviTecManagerImpl] is built from.
 */
internal class LanviTecManagerDi(
    val rewardedProvider: LanviTecProvider
)
