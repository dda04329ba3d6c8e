/*
 * Holds at most one bid and, once expireTimeoutMillis passes without a new write, empties it and
 * calls onBidExpired; the delay runs as a single task posted on the handler.
 */
package com.lorrafen.ads.bid.cache

import android.os.Handler
import android.os.Looper
import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.log.BidManagerLog
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.minutes

/**
 * Holds a previously requested bid until it expires.
 */
class BidCacheManager(
    private val adType: AdType,
    private val expireTimeoutMillis: Long = DEFAULT_EXPIRE_TIMEOUT_MILLIS,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val onBidExpired: () -> Unit
) {

    private val bid: AtomicReference<Bid?> =
        AtomicReference()

    private val expireRunnable: Runnable = Runnable {
        BidManagerLog.d("$adType bid expired: $bid")
        getAndClear()
        onBidExpired()
    }

    /**
     * Succeeds only if the stored bid is the same instance as oldBid (null when empty); success
     * restarts the expiry from now.
     */
    fun compareAndSet(oldBid: Bid?, newBid: Bid): Boolean {
        return if (bid.compareAndSet(oldBid, newBid)) {
            BidManagerLog.d("$adType bid added to cache: $bid")
            restartExpireTimer()
            true
        } else {
            BidManagerLog.v("$adType bid add to cache skipped, old bid not as expected")
            false
        }
    }

    fun get(): Bid? {
        return bid.get()
    }

    /**
     * Cancels first so a pending expiry cannot fire onBidExpired for a bid already taken.
     */
    fun getAndClear(): Bid? {
        cancelExpireTimer()
        return bid.getAndSet(null)
    }

    private fun startExpireTimer() {
        handler.postDelayed(expireRunnable, expireTimeoutMillis)
    }

    private fun cancelExpireTimer() {
        handler.removeCallbacks(expireRunnable)
    }

    /**
     * Removing first keeps only one pending expiry, so an older timer cannot clear a newer bid
     * early.
     */
    private fun restartExpireTimer() {
        cancelExpireTimer()
        startExpireTimer()
    }

    companion object {
        private val DEFAULT_EXPIRE_TIMEOUT_MILLIS: Long = 10.minutes.inWholeMilliseconds
    }
}
