/*
 * Runs one post-bid auction: every enabled adapter loads in parallel, and each successful bid is
 * compared with the best so far, keeping the higher-priced one and destroying the other. A timeout
 * on timeoutScheduler bounds the whole merge. Errors, the timeout included, are recorded and then
 * turned into completion, so the completion step also runs after a failure. That step calls
 * interrupt() to stop further bids and build the result, which resultSubject publishes once. Later
 * start calls return the same subject instead of starting again.
 */
package com.lorrafen.ads.postbid.auction

import com.lorrafen.ads.AdType
import ads.impression.ImpressionId
import com.lorrafen.ads.postbid.PostBidAdapter
import com.lorrafen.ads.postbid.PostBidRequestResult
import com.lorrafen.ads.postbid.log.PostBidLog

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

internal class AuctionImpl<ParamsT : Any, AdT : Any>(
    private val adType: AdType,
    private val impressionId: ImpressionId,
    private val postBidAdapters: Set<PostBidAdapter<ParamsT, AdT>>,
    private val timeoutMillis: Long,
    private val params: ParamsT,
    private val timeoutScheduler: Scheduler = AndroidSchedulers.mainThread()
) : Auction<AdT> {

    /**
     * Holds the one auction result; whether it has observers or a value tells start if the auction
     * has already begun.
     */
    private val resultSubject: SingleSubject<AuctionResult<AdT>> = SingleSubject.create()

    private var disposable: Disposable? = null
    /**
     * Set by interrupt; once it is true, bids that arrive later are no longer compared.
     */
    private val isInterrupted = AtomicBoolean(false)

    /**
     * Best bid so far; each time a higher bid replaces it, the old holder is destroyed.
     */
    private var winnerBidCandidate: PostBidRequestResult.Success<AdT>? = null
    private var error: Throwable? = null

    override fun start(): Single<AuctionResult<AdT>> {
        if (resultSubject.hasObservers() || resultSubject.hasValue()) {
            PostBidLog.d("$adType auction($impressionId) already started or conducted")
        } else if (postBidAdapters.none { it.isEnabled }) {
            PostBidLog.d("$adType auction($impressionId) adapters disabled")
            // Resolved at once and no adapter is loaded.
            resultSubject.onSuccess(AuctionResult.Fail("DISABLED"))
        } else {
            PostBidLog.d("Start $adType auction($impressionId)")
            start(params)
        }
        return resultSubject
    }

    override fun hasLoadedAd(): Boolean = winnerBidCandidate != null

    /**
     * Cancels outstanding loads and builds the result from whatever has been collected so far; it
     * is also the completion step of a normal run.
     */
    override fun interrupt(): AuctionResult<AdT> {
        isInterrupted.set(true)
        disposable?.dispose()
        disposable = null
        return getResult()
    }

    private fun start(params: ParamsT) {
        disposable = postBidAdapters
            .filter { it.isEnabled }
            .map { it.load(params) }
            .let { Single.merge(it) }
            .doOnNext { result ->
                if (result is PostBidRequestResult.Success && !isInterrupted.get()) {
                    val bid = result

                    val winnerCandidateSnapshot = winnerBidCandidate
                    // Only a strictly higher price wins; on a tie, for example 1.5 then 1.5, the
                    // earlier bid stays and the new one is destroyed.
                    if (winnerCandidateSnapshot == null || bid.price > winnerCandidateSnapshot.price) {
                        // Replace current winner candidate
                        winnerBidCandidate?.destroy()
                        winnerBidCandidate = bid
                        PostBidLog.v("$adType new winner candidate received: ${bid.ad}")
                    } else {
                        // Destroy obtained bid as it is not higher
                        bid.destroy()
                    }
                }
            }
            .ignoreElements()
            .timeout(
                timeoutMillis,
                TimeUnit.MILLISECONDS,
                timeoutScheduler
            )
            .doOnError { e ->
                error = e
                if (e is TimeoutException) {
                    PostBidLog.d("PostBid timeout on $adType auction($impressionId)")
                } else {
                    PostBidLog.e("Error on $adType auction($impressionId)")
                }
            }
            .onErrorComplete()
            .doOnComplete {
                // Disposes the subscription and sets isInterrupted before the result is published.
                val result = interrupt()
                PostBidLog.d("$adType auction($impressionId) complete: $result")
                resultSubject.onSuccess(result)
            }
            .subscribe()
    }

    /**
     * A winner takes priority over any error, so a bid collected before a timeout still gives
     * Success; without one, the result is TIMEOUT, then ERROR, and NO_FILL when all loads finished
     * without a bid.
     */
    private fun getResult(): AuctionResult<AdT> {
        val bidCandidate = winnerBidCandidate
        val bidError = error
        return when {
            bidCandidate != null -> AuctionResult.Success(bidCandidate.ad)
            bidError is TimeoutException -> AuctionResult.Fail("TIMEOUT")
            bidError != null -> AuctionResult.Fail("ERROR")
            else -> AuctionResult.Fail("NO_FILL")
        }
    }

}
