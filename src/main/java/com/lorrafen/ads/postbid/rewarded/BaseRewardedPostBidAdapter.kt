package com.lorrafen.ads.postbid.rewarded

import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.rewarded.Rewarded
import com.lorrafen.ads.postbid.BasePostBidAdapter
import com.lorrafen.ads.postbid.provider.PostBidProvider
import com.lorrafen.utils.CalendarProvider

internal abstract class BaseRewardedPostBidAdapter<ProviderT : PostBidProvider>(
    provider: ProviderT,
    calendar: CalendarProvider
) : BasePostBidAdapter<RewardedPostBidParams, Rewarded, ProviderT>(AdType.REWARDED, provider, calendar),
    RewardedPostBidAdapter
