package com.lorrafen.ads.mediator.di

import com.lorrafen.ads.controller.banner.analytics.di.BannerLoggerDi
import com.lorrafen.ads.controller.interstitial.analytics.di.InterstitialLoggerDi
import com.lorrafen.ads.controller.nativead.analytics.di.NativeAdLoggerDi
import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDi
import com.lorrafen.ads.networks.mopub.MoPubRewardedWrapper
import com.lorrafen.ads.networks.mopub.MoPubWrapper
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider

/**
 * What [com.lorrafen.ads.mediator.MediatorManagerImpl] is built from: MoPub, the clock, the session
 * tracker and the loggers' dependencies of each ad type.
 */
internal class MediatorManagerDi(
    val moPubWrapper: MoPubWrapper,
    val moPubRewardedWrapper: MoPubRewardedWrapper,
    val calendar: CalendarProvider,
    val sessionTracker: SessionTracker,
    val bannerLoggerDi: BannerLoggerDi,
    val interstitialLoggerDi: InterstitialLoggerDi,
    val rewardedLoggerDi: RewardedLoggerDi,
    val nativeAdLoggerDi: NativeAdLoggerDi
)
