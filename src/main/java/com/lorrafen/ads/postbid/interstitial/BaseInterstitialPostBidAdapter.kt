package com.lorrafen.ads.postbid.interstitial

import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.interstitial.Interstitial
import com.lorrafen.ads.postbid.BasePostBidAdapter
import com.lorrafen.ads.postbid.provider.PostBidProvider
import com.lorrafen.utils.CalendarProvider

internal abstract class BaseInterstitialPostBidAdapter<ProviderT : PostBidProvider>(
    provider: ProviderT,
    calendar: CalendarProvider
) : BasePostBidAdapter<InterstitialPostBidParams, Interstitial, ProviderT>(AdType.INTERSTITIAL, provider, calendar),
    InterstitialPostBidAdapter
