package com.lorrafen.ads.networks.amazon.prebid.rewarded

import com.lorrafen.ads.AdType
import com.lorrafen.ads.networks.amazon.prebid.BaseAmazonVideoAdapter

/**
 * Amazon's rewarded bid: the video adapter's request for the rewarded slot.
 */
internal class AmazonRewardedAdapter(
    provider: AmazonRewardedBidProvider
) : BaseAmazonVideoAdapter(AdType.REWARDED, provider)
