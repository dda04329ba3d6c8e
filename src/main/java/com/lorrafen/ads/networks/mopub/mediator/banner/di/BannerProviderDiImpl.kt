package com.lorrafen.ads.networks.mopub.mediator.banner.di

import com.lorrafen.ads.controller.banner.analytics.di.BannerLoggerDi

/**
 * Every BannerLoggerDi member is delegated to loggerDi.
 */
internal class BannerProviderDiImpl(
    override val loggerDi: BannerLoggerDi
) : BannerProviderDi, BannerLoggerDi by loggerDi
