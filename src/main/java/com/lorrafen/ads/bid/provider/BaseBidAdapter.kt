/*
 * Wraps a subclass's raw bid call in the shared request flow. The identity and enabled properties
 * come from `provider`. `loadBid` first checks the enabled and initialized flags, then runs
 * `loadBidInternal` on the IO scheduler and converts its value with `mapResult`. Failures from
 * loading, mapping or price checks all become `BidRequestResult.Fail` rather than an error signal.
 */
package com.lorrafen.ads.bid.provider

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.log.BidManagerLog
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException

abstract class BaseBidAdapter<T>(
    val adType: AdType
) : BidAdapterApi {

    abstract val provider: BidProvider

    override val adNetwork: AdNetwork
        get() = provider.adNetwork

    override val adGroupName: String
        get() = provider.adGroupName

    override val adUnitName: String
        get() = provider.adUnitName

    override val isEnabled: Boolean
        get() = provider.isEnabled

    /**
     * Joins `adNetwork` and `adType` with an underscore and computes it once; it tags every log
     * line and result.
     */
    override val id: String by lazy {
        "${adNetwork}_$adType"
    }

    final override fun loadBid(): Single<BidRequestResult> {

        // These checks return an immediate `Fail` with a fixed issue string, so `loadBidInternal`
        // is never subscribed.
        if (!isEnabled) {
            BidManagerLog.d("$id. adapter disabled")
            return Single.just(BidRequestResult.Fail(id, "disabled"))
        }

        if (!provider.isInitialized) {
            BidManagerLog.d("$id. Not initialized")
            return Single.just(BidRequestResult.Fail(id, "not_initialized"))
        }

        BidManagerLog.v("$id Request bid for $adType")

        // `subscribeOn` moves the subscription to `loadBidInternal` onto IO threads, and the
        // mapping runs downstream of it.
        return loadBidInternal().subscribeOn(Schedulers.io()).map<BidRequestResult> {
            val bid = mapResult(it)

            // A zero or negative price is thrown here so that `onErrorReturn` reports it like any
            // other failure.
            if (bid.price <= 0) {
                throw InvalidBidException()
            }

            BidManagerLog.d("New $id bid ${bid.payload}")
            return@map BidRequestResult.Success(id, bid)
        }.onErrorReturn {
            BidManagerLog.d("$id. Error on bid for $adType request: ${it.localizedMessage}")
            BidRequestResult.Fail(id, it.message ?: "unknown")
        }
    }

    protected abstract fun loadBidInternal(): Single<T>

    @Throws(UnsupportedEncodingException::class)
    protected abstract fun mapResult(result: T): Bid
}
