/*
 * Fetches a header-bidding ad from the PubNative SDK for the provider's zone and turns it into a
 * Bid. loadBidInternal wraps the SDK callback in a Single that carries the Ad or the error.
 * mapResult turns the ad's ecpm into a price and a price-floor range. Subclasses only choose the
 * RequestManager.
 */
package com.lorrafen.ads.networks.pubnative.prebid

import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.log.BidManagerLog
import com.lorrafen.ads.bid.provider.BaseBidAdapter
import com.lorrafen.ads.bid.provider.BidPriceConverter
import io.reactivex.Single
import java.math.BigDecimal
import net.pubnative.lite.sdk.api.RequestManager
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.models.IntegrationType

/**
 * Base [BaseBidAdapter] for the PubNative ad network.
 */
internal abstract class BasePubNativeBidAdapter(
    override val provider: BasePubNativeBidProvider,
    adType: AdType
) : BaseBidAdapter<Ad>(adType) {

    override val adGroupName: String
        get() = provider.zoneId

    protected abstract val requestManager: RequestManager

    /**
     * apply returns the manager it configured, so the request goes out on that same instance. This
     * matters because a subclass getter may build a new manager on every read.
     */
    final override fun loadBidInternal(): Single<Ad> {
        return Single.create<Ad> { emitter ->
            requestManager.apply {
                setZoneId(provider.zoneId)
                setIntegrationType(IntegrationType.HEADER_BIDDING)
                setRequestListener(object : RequestManager.RequestListener {
                    override fun onRequestSuccess(ad: Ad) {
                        emitter.onSuccess(ad)
                    }

                    override fun onRequestFail(throwable: Throwable) {
                        emitter.onError(throwable)
                    }
                })
            }.run {
                requestAd()
            }
        }
    }

    final override fun mapResult(result: Ad): Bid {
        // A missing ecpm gives a price of 0. With pfKey "k" and price 1.5, pf becomes "k:1.5".
        val price = result.cpm()?.toFloat() ?: 0f
        val pf = "${provider.pfKey}:${price}"
        val pfRange = BidPriceConverter.pfToRangeDown(pf, provider.pfKey)
        BidManagerLog.v("$adNetwork-$adType. Bid conversion: $pf->${pfRange}")
        return Bid(adNetwork, id, price, pfRange)
    }

    /**
     * Divides the ecpm, read as a long, by POINTS_IN_CPM, and returns null when the ad has no
     * ecpm.
     */
    private fun Ad.cpm(): BigDecimal? {
        return this.ecpm?.let {
            BigDecimal.valueOf(it.toLong())
                .divide(POINTS_IN_CPM)
        }
    }
}
