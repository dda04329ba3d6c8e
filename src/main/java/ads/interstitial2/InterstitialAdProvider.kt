/*
 * Names the PostBidAdapter taking interstitial params and returning Interstitial.
 */
package ads.interstitial2

import com.lorrafen.ads.controller.interstitial.Interstitial
import postbid.PostBidAdapter

internal interface InterstitialAdProvider : PostBidAdapter<InterstitialPostBidParams, Interstitial>
