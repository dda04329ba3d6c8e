package ads.interstitial2

import ads.interstitial.Interstitial
import ads.postbid.PostBidAdProvider

/**
 * A post-bid provider that takes InterstitialPostBidParams and yields Interstitial ads.
 */
internal interface InterstitialAdProvider : PostBidAdProvider<InterstitialPostBidParams, Interstitial>
