/*
 * Runs prebid auctions for one ad type and keeps at most one bid, the highest priced, in a cache.
 * loadBid hands out and clears the cached bid, then starts a new auction, and the cache's expiry
 * callback also starts one. Each auction loads every enabled adapter with no load in flight, drops
 * bids under the network's minimum price, and keeps a bid only if it beats the cached one,
 * reporting the loser. In-flight loads are tracked by adapter id so destroy can dispose them.
 */
package com.lorrafen.ads.bid

import com.lorrafen.ads.AdType
import ads.impression.ImpressionId
import com.lorrafen.ads.bid.analytics.BidAttemptDataImpl
import com.lorrafen.ads.bid.analytics.BidLogger
import com.lorrafen.ads.bid.cache.BidCacheManager
import com.lorrafen.ads.bid.config.PreBidConfig
import com.lorrafen.ads.bid.di.BidControllerDi
import com.lorrafen.ads.bid.log.BidManagerLog
import com.lorrafen.ads.bid.provider.BidRequestResult
import com.lorrafen.utils.CalendarProvider

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap

internal class BidControllerV1Impl(
    di: BidControllerDi,
    initialConfig: PreBidConfig,
    private val adType: AdType
) : BaseBidController(initialConfig) {

    private val logger: BidLogger = di.logger
    private val calendar: CalendarProvider = di.calendar
    private val adapterFactory: BidAdapterFactory = di.adapterFactory

    /**
     * Expiry of the cached bid starts a fresh auction, so the cache refills without waiting for
     * the next loadBid.
     */
    private val bidCache: BidCacheManager = BidCacheManager(
        adType = adType,
        onBidExpired = { loadBidInternal() }
    )

    /**
     * Maps adapter id to its in-flight load; a present id makes later auctions skip that adapter
     * until the entry is removed when the load completes or errors.
     */
    private val loadDisposables: MutableMap<String, Disposable> = ConcurrentHashMap()

    override fun loadBid(impressionId: ImpressionId): Single<BidManagerResult> {
        return Single.fromCallable {
            val bid = bidCache.getAndClear()
            BidManagerLog.i("Bid requested for $adType: $bid")
            if (bid != null) {
                bid.reportWin()
                BidManagerResult.Success(bid)
            } else {
                BidManagerResult.Fail(BidErrorCode.EMPTY)
            }
        }
            .doOnSuccess {
                // Runs after either branch, so both a served bid and an empty cache start a new
                // auction; this Completable is subscribed on its own and is not tied to the
                // returned Single.
                Completable
                    .fromAction { loadBidInternal() }
                    .subscribe()
            }
    }

    private fun loadBidInternal() {
        if (isDestroyed()) {
            BidManagerLog.i("Auction for $adType is skipped: destroyed")
            return
        }

        if (!config.isEnabled) {
            BidManagerLog.i("Auction for $adType is skipped: disabled")
            return
        }

        // An adapter whose load is still registered is skipped, so overlapping auction triggers do
        // not start a second load for it.
        val adapters = adapterFactory
            .adapters
            .filter { it.isEnabled && !loadDisposables.containsKey(it.id) }

        if (adapters.isEmpty()) {
            BidManagerLog.i("Auction for $adType is skipped: no adapters to load")
            return
        }

        BidManagerLog.v(
            "Load bid for $adType with " +
                    adapters.joinToString(transform = { it.id })
        )

        adapters.forEach { adapter ->
            val attemptDataBuilder = BidAttemptDataImpl
                .Builder()
                .setAdGroupName(adapter.adGroupName)
                .setAdUnitName(adapter.adUnitName)
                .setStartTimestamp(calendar.nowTimestamp())

            val disposable = adapter
                .loadBid()
                .doOnSuccess { result ->
                    attemptDataBuilder.setEndTimestamp(calendar.nowTimestamp())

                    when (result) {
                        is BidRequestResult.Success -> {
                            val bid = result.bid
                            attemptDataBuilder.setCpm(bid.price)
                            // Example: a price of 0.4 against a minimum of 0.5 for that network is
                            // tagged min_price_limit, reported lost and not cached.
                            if (bid.price < config.getMinPrice(bid.network)) {
                                attemptDataBuilder.setIssue("min_price_limit")
                                bid.reportLoss()
                            } else {
                                onBidSuccess(bid)
                            }
                        }
                        is BidRequestResult.Fail -> {
                            attemptDataBuilder.setIssue(result.issue)
                        }
                    }
                }
                .ignoreElement()
                .onErrorComplete()
                .doOnComplete {
                    logger.logAttemptPreBid(adType, attemptDataBuilder.build())
                    loadDisposables.remove(adapter.id)
                }
                .subscribe()

            // Shares the lock with destroyInternal, so a load subscribed after destroy is disposed
            // at once instead of being registered. A load that has already finished (an adapter
            // that answers at once) is not registered, or its adapter would be skipped for good.
            synchronized(this) {
                if (!isDestroyed()) {
                    if (!disposable.isDisposed) loadDisposables[adapter.id] = disposable
                } else {
                    disposable.dispose()
                }
            }
        }
    }

    private fun onBidSuccess(bid: Bid) {
        // Loops when compareAndSet returns false because the cache changed after it was read, then
        // compares against the new value. Example: cached 1.2 and incoming 1.5 swaps them and
        // reports 1.2 lost; incoming 1.0 keeps 1.2 and reports 1.0 lost; equal prices keep the
        // cached bid.
        while (true) {
            val current = bidCache.get()
            val shouldReplace = current == null || current.price < bid.price
            if (shouldReplace) {
                val replaced = bidCache.compareAndSet(current, bid)
                if (replaced) {
                    current?.reportLoss()
                    break
                }
            } else {
                bid.reportLoss()
                break
            }
        }
    }

    override fun destroyInternal() {
        synchronized(this) {
            loadDisposables.forEach { it.value.dispose() }
            loadDisposables.clear()
        }
        // The cached bid is cleared after the loads are disposed and is dropped without a win or
        // loss report.
        bidCache.getAndClear()
    }
}
