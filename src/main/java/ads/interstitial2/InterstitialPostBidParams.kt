/*
 * Holds one interstitial post-bid request: the Activity, an impression id and the minPrice floor
 * required by PostBidParams.
 */
package ads.interstitial2

import ads.impression.RandomImpressionId
import ads.postbid.PostBidParams
import android.app.Activity

internal data class InterstitialPostBidParams(
    val activity: Activity,
    val impressionId: RandomImpressionId,
    override val minPrice: Double
) : PostBidParams
