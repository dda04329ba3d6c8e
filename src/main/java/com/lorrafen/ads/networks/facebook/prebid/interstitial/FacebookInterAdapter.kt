/*
 * Binds the interstitial ad type to Facebook's INTERSTITIAL bid format and the interstitial
 * provider. The class adds no members beyond BaseFacebookVideoAdapter.
 */
package com.lorrafen.ads.networks.facebook.prebid.interstitial

import com.lorrafen.ads.AdType
import com.lorrafen.ads.networks.facebook.prebid.BaseFacebookVideoAdapter
import com.facebook.biddingkit.gen.FacebookAdBidFormat

internal class FacebookInterAdapter(provider: FacebookInterstitialBidProvider) : BaseFacebookVideoAdapter(AdType.INTERSTITIAL, FacebookAdBidFormat.INTERSTITIAL, provider)
