/*
 * Runs one rewarded post-bid request with a price floor and wraps the result in a Single. The
 * Single emits a Success holding a BidMachineRewarded, or a Fail holding the load error. An atomic
 * flag makes the first of "ad loaded" and "subscription cancelled" take ownership of the ad, so
 * the ad is handed on or destroyed, never both.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.rewarded

import com.lorrafen.ads.controller.rewarded.Rewarded
import com.lorrafen.ads.controller.rewarded.analytics.RewardedLoggerImpl
import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDi
import com.lorrafen.ads.analytics.ImpressionDataImpl
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.networks.bidmachine.postbid.rewarded.di.BidMachineRewardedPostBidAdapterDi
import com.lorrafen.ads.postbid.PostBidRequestResult
import com.lorrafen.ads.postbid.log.PostBidLog
import com.lorrafen.ads.postbid.rewarded.BaseRewardedPostBidAdapter
import com.lorrafen.ads.postbid.rewarded.RewardedPostBidParams
import com.lorrafen.ads.utils.fromCpm
import com.lorrafen.ads.utils.toCpm
import com.lorrafen.lifecycle.session.SessionTracker

import io.bidmachine.PriceFloorParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The provider and calendar go to the base adapter, and the session tracker and logger
 * dependencies are kept for building each loaded ad.
 */
internal class BidMachineRewardedPostBidAdapter(di: BidMachineRewardedPostBidAdapterDi) :
    BaseRewardedPostBidAdapter<BidMachineRewardedPostBidProvider>(di.postBidProvider, di.calendar) {

    private val sessionTracker: SessionTracker = di.sessionTracker
    private val loggerDi: RewardedLoggerDi = di.loggerDi

    override fun loadInternal(
        params: RewardedPostBidParams,
        requestedTimestamp: Long
    ): Single<PostBidRequestResult<Rewarded>> {
        // The price floor is sent to the ad network through toCpm, and it also serves as the
        // fallback revenue when the auction gives no price.
        val priceFloor = params.price

        PostBidLog.d("[BidMachineRewarded] process request with priceFloor $priceFloor")

        return Single.create { emitter ->
            val rewarded = RewardedAd(params.activity)
            // Set by whichever of load or cancel comes first, and that side then owns the ad.
            val handedOver = AtomicBoolean(false)
            // Cancelling before the load finishes destroys the ad. Cancelling after handover does
            // nothing, because BidMachineRewarded then owns it.
            emitter.setCancellable {
                if (handedOver.compareAndSet(false, true)) rewarded.destroy()
            }

            val listener = object : SimpleRewardedListener() {
                override fun onAdLoaded(ad: RewardedAd) {
                    // The load is ignored if cancellation already won, because the ad has been
                    // destroyed.
                    if (!handedOver.compareAndSet(false, true)) return
                    val auctionResult = ad.auctionResult
                    // The auction price is converted with fromCpm. If there is no auction result
                    // or price, the requested floor is reported instead.
                    val revenue = auctionResult?.price?.fromCpm() ?: priceFloor

                    val impressionData = ImpressionDataImpl(
                        adType = adType,
                        id = params.impressionId,
                        revenue = revenue,
                        requestedTimestamp = requestedTimestamp,
                        loadedTimestamp = calendar.nowTimestamp(),
                        network = AdNetwork.BIDMACHINE_POSTBID,
                        adUnit = provider.sellerId
                    )
                    val logger = RewardedLoggerImpl(impressionData, loggerDi)
                    val rewardedInstance = BidMachineRewarded(
                        impressionData,
                        logger,
                        rewarded,
                        sessionTracker
                    )

                    // From here the ad's lifetime belongs to rewardedInstance, which destroys it
                    // in its own destroy method.
                    emitter.onSuccess(
                        PostBidRequestResult.Success(
                            provider.adNetwork,
                            revenue,
                            rewardedInstance
                        )
                    )
                }

                // The failure is emitted through onSuccess, so the subscriber gets a Fail value
                // instead of an error signal.
                override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
                    emitter.onSuccess(
                        PostBidRequestResult.Fail(
                            adNetwork = adNetwork,
                            error = error.message
                        )
                    )
                }
            }

            val request = RewardedRequest.Builder()
                .setPriceFloorParams(PriceFloorParams().addPriceFloor(priceFloor.toCpm()))
                .build()

            // The listener is attached before load so the load callbacks reach this emitter.
            rewarded.apply {
                setListener(listener)
                load(request)
            }
        }
    }
}
