/*
 * Reports each paid impression of an interstitial to the loader's eventReporter as a load event
 * that carries the request, load time, floor and bidding id given when the ad was created.
 */
package ads.max.interstitial

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdLoadType
import ads.impression.ImpressionId
import ads.max.LoadEventFactory
import app.ads.floor.CustomFloorData

internal class InterstitialRevenueListener(
    private val loader: BiddingInterstitialMaxMediatorLoader,
    private val request: ImpressionId,
    private val loadTime: Long,
    private val bid: CustomFloorData,
    private val biddingId: String?,
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        // loadedTime is passed as -1 here, while the load listener passes the clock reading.
        loader.eventReporter.report(
            LoadEventFactory.create(
                ad = ad,
                type = AdLoadType.INTERSTITIAL,
                request = request,
                loadTime = loadTime,
                loadedTime = -1L,
                floorData = bid,
                biddingId = biddingId
            ),
            null
        )
    }

}
