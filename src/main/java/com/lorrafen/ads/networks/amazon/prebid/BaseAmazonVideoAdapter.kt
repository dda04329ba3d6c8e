/*
 * Requests an Amazon video bid for the provider's slot and turns the response into a Bid priced by
 * the provider. loadBidInternal wraps the callback-based DTBAdRequest in a Single that carries the
 * provider's custom targets and a video size chosen from device type and orientation. mapResult
 * reads the response's price points for a video size and maps them through provider.getPrice,
 * using 0 when no price comes back.
 */
package com.lorrafen.ads.networks.amazon.prebid

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.provider.BaseBidAdapter
import io.reactivex.Single

internal abstract class BaseAmazonVideoAdapter(
    adType: AdType,
    override val provider: BaseAmazonBidProvider
) : BaseBidAdapter<DTBAdResponse>(adType) {

    override val adGroupName: String get() = provider.slotUuid

    override fun loadBidInternal(): Single<DTBAdResponse> {
        val videoAdSize = getVideoAdSize()
        // The request is built and sent only when the Single is subscribed. An SDK failure becomes
        // an error carrying the AdError message.
        return Single.create<DTBAdResponse> { emitter ->
            val adRequest = DTBAdRequest()

            for ((k, v) in provider.customTargets) {
                adRequest.putCustomTarget(k, v)
            }

            adRequest.setSizes(videoAdSize)
            adRequest.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {
                    emitter.onError(Exception(adError.message))
                }

                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    emitter.onSuccess(dtbAdResponse)
                }
            })
        }
    }

    override fun mapResult(result: DTBAdResponse): Bid {
        // The size comes from the first ad in the response when there is one; otherwise it is
        // recomputed from the provider's current tablet and landscape flags.
        val videoAdSize = result.dtbAds.getOrNull(0)
            ?: getVideoAdSize()
        val price = result.getPricePoints(videoAdSize)
        val adPrice = provider.getPrice(price) ?: 0F
        return Bid(adNetwork, id, adPrice, result.moPubKeywords)
    }

    private fun getVideoAdSize(): DTBAdSize.DTBVideo {
        // Tablets get 1024x768 or 768x1024, and phones get 480x320 or 320x480, with the wider side
        // first in landscape. The else branch repeats the phone portrait size.
        return when {
            provider.isTablet && provider.isLandscape -> DTBAdSize.DTBVideo(1024, 768, provider.slotUuid)
            provider.isTablet && !provider.isLandscape -> DTBAdSize.DTBVideo(768, 1024, provider.slotUuid)
            !provider.isTablet && provider.isLandscape -> DTBAdSize.DTBVideo(480, 320, provider.slotUuid)
            !provider.isTablet && !provider.isLandscape -> DTBAdSize.DTBVideo(320, 480, provider.slotUuid)
            else -> DTBAdSize.DTBVideo(320, 480, provider.slotUuid)
        }
    }
}
