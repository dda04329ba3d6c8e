/*
 * Lets the BidMachine post-bid banner provider travel with an existing banner provider DI. Every
 * BannerProviderDi member is a getter that reads the wrapped providerDi on each access, so only
 * postBidProvider is new.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.banner.di

import com.lorrafen.ads.controller.banner.analytics.di.BannerLoggerDi
import com.lorrafen.ads.networks.bidmachine.postbid.banner.BidMachineBannerPostBidProvider
import com.lorrafen.ads.networks.mopub.mediator.banner.di.BannerProviderDi
import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

/**
 * Implementing BannerProviderDi lets this object go anywhere a plain provider DI is accepted,
 * while also exposing postBidProvider.
 */
internal class BidMachineBannerPostBidAdapterDi(
    val postBidProvider: BidMachineBannerPostBidProvider,
    private val providerDi: BannerProviderDi
) : BannerProviderDi {

    override val analytics: AnalyticsEventConsumer
        get() = providerDi.analytics

    override val calendar: CalendarProvider
        get() = providerDi.calendar

    override val commonInfo: AnalyticsInfoProvider
        get() = providerDi.commonInfo

    override val loggerDi: BannerLoggerDi
        get() = providerDi.loggerDi

    override val settings: AdStatsSettings
        get() = providerDi.settings
}
