/*
 * Binds the rewarded ad type to Facebook's REWARDED_VIDEO bid format and the rewarded provider.
 * The class adds no members beyond BaseFacebookVideoAdapter.
 */
package com.lorrafen.ads.networks.facebook.prebid.rewarded

import com.lorrafen.ads.AdType
import com.lorrafen.ads.networks.facebook.prebid.BaseFacebookVideoAdapter
import com.facebook.biddingkit.gen.FacebookAdBidFormat

internal class FacebookRewardedAdapter(provider: FacebookRewardedBidProvider) : BaseFacebookVideoAdapter(AdType.REWARDED, FacebookAdBidFormat.REWARDED_VIDEO, provider)
