package com.lorrafen.ads.postbid.banner

import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.banner.Banner
import com.lorrafen.ads.controller.banner.BannerContainer
import com.lorrafen.ads.postbid.BasePostBidAdapter
import com.lorrafen.ads.postbid.provider.PostBidProvider
import com.lorrafen.utils.CalendarProvider

internal abstract class BaseBannerPostBidAdapter<ProviderT : PostBidProvider>(
    provider: ProviderT,
    calendar: CalendarProvider
) : BasePostBidAdapter<BannerPostBidParams, Banner, ProviderT>(AdType.BANNER, provider, calendar),
    BannerPostBidAdapter {

    override var bannerContainer: BannerContainer? = null
}
