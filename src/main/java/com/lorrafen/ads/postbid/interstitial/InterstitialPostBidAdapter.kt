package com.lorrafen.ads.postbid.interstitial

import com.lorrafen.ads.controller.interstitial.Interstitial
import com.lorrafen.ads.postbid.PostBidAdapter

/**
 * A network's post-bid adapter for interstitials.
 */
internal interface InterstitialPostBidAdapter : PostBidAdapter<InterstitialPostBidParams, Interstitial>
