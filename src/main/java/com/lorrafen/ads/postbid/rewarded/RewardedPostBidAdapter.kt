package com.lorrafen.ads.postbid.rewarded

import com.lorrafen.ads.controller.rewarded.Rewarded
import com.lorrafen.ads.postbid.PostBidAdapter

/**
 * A network's post-bid adapter for rewarded ads.
 */
internal interface RewardedPostBidAdapter : PostBidAdapter<RewardedPostBidParams, Rewarded>
