package com.lorrafen.ads.networks.admob.openad.di

import com.lorrafen.ads.controller.openad.di.OpenAdProviderDi

/**
 * The AdMob app-open ad provider's dependencies: those of every app-open ad provider.
 */
internal class AdMobOpenAdProviderDi(
    private val providerDi: OpenAdProviderDi
) : OpenAdProviderDi by providerDi
