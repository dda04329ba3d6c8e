/*
 * Connects one MAX interstitial load to the loader's suspended floor attempt: each callback builds
 * a BidResult and resumes the continuation the loader is waiting on. A failure records the error
 * on the loader and releases the ad before resuming. A success builds the load event and
 * impression tracker, closes provider tracking with the network and CPM, and passes the live ad
 * back inside LoadedInterstitialResult.
 */
package ads.max.interstitial

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdLoadType
import ads.impression.ImpressionId
import ads.impression.tracking.ImpressionTracker
import ads.max.LoadEventFactory
import ads.max.toWaterfallModel
import ads.mediator.bid.BidResult
import app.ads.floor.CustomFloorData
import app.ads.price.FloorPrice
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class InterstitialAdListener2(
    private val request: ImpressionId,
    private val loadTime: Long,
    private val loader: BiddingInterstitialMaxMediatorLoader,
    private val bid: CustomFloorData,
    private val biddingId: String?,
    private val continuation: CancellableContinuation<BidResult<LoadedInterstitialResult>>,
    private val interstitialAd: MaxInterstitialAd,
) : AdListenerBase() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // The loader copies this into loadError when the cycle ends.
        loader.lastError = error

        // The failed ad is detached and destroyed here, because the loader builds a new ad for the
        // next floor.
        interstitialAd.apply {
            setListener(null)
            setRevenueListener(null)
            destroy()
        }

        val result = BidResult.Failure(
            errorMessage = error.message,
            waterfall = error.waterfall.toWaterfallModel(
                request = request,
                type = AdLoadType.INTERSTITIAL,
                previousAd = null
            )
        )
        // Avoids resuming a continuation that was already cancelled or resumed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        val loadEvent = LoadEventFactory.create(
            ad = ad,
            type = AdLoadType.INTERSTITIAL,
            request = request,
            loadTime = loadTime,
            loadedTime = loader.calendar.elapsedMillis,
            floorData = bid,
            biddingId = biddingId
        )
        val impressionTracker = ImpressionTracker(
            loadEvent,
            false,
            loader.loggerDi
        )

        loader.controllerAttemptTracker.finishProvider(
            adProviderType = loader.adFormat,
            model = loadEvent.networkName,
            cpm = loadEvent.cpm,
            error = null,
            customFloor = bid,
        )

        // Unlike the failure path, the ad is kept alive and handed on inside the result.
        val loadResult = LoadedInterstitialResult(
            loadEvent = loadEvent,
            impressionTracker = impressionTracker,
            ad = interstitialAd,
            parentJob = null,
            clock = loader.calendar,
        )

        // bid is the ad's revenue scaled by 1000, so a revenue of 0.0025 gives 2.5.
        val result = BidResult.Success(
            model = loadResult,
            waterfall = ad.waterfall.toWaterfallModel(
                request = request,
                type = AdLoadType.INTERSTITIAL,
                previousAd = null
            ),
            bid = FloorPrice(ad.revenue * 1000)
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
