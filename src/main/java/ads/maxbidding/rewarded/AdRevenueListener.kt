/*
 * Forwards each paid-revenue event of a rewarded MAX ad to the loader's maxWrapper as
 * AdRevenueData, tagged with values captured when the load attempt began.
 */
package ads.maxbidding.rewarded

import app.ads.floor.CustomFloorData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdLoadType
import ads.impression.ImpressionId
import q8.AdRevenueData

class AdRevenueListener(
    val loader: BiddingRewardedMaxMediatorLoader,
    val callback: ImpressionId,
    val requestTime: Long,
    val floorPrice: CustomFloorData,
    val adUnitId: String?
) : MaxAdRevenueListener {

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Impression, request time, floor and ad unit all come from the constructor, so a revenue
        // event carries the floor of the attempt that built this listener, with timeToLoad fixed
        // at -1.
        loader.maxWrapper.report(
            AdRevenueData.create(
                ad,
                AdLoadType.REWARDED,
                callback = callback,
                requestTime = requestTime,
                timeToLoad = -1,
                floorData = floorPrice,
                adUnitId = adUnitId
            ),
            null
        )
    }
}
