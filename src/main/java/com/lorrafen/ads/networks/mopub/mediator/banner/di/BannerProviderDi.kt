package com.lorrafen.ads.networks.mopub.mediator.banner.di

import com.lorrafen.ads.controller.banner.analytics.di.BannerLoggerDi

/**
 * What a banner ad provider needs: the banner loggers' dependencies.
 */
internal interface BannerProviderDi : BannerLoggerDi {

    val loggerDi: BannerLoggerDi
}
