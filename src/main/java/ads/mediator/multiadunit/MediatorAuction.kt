package ads.mediator.multiadunit

import ads.impression.ImpressionId
import j4.AdScopes
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import t8.BiddingConfig
import v4.AdLogs
import w4.LoadResult
import y2.AdInstance
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

/**
 * MediatorAuctionImpl is responsible for
 * 1. Loading ads from [mainLoader] and [biddingLoader] concurrently.
 * 2. Awaiting the results based on [biddingConfig] and resolving a winner based on highest CPM (Bidding vs Main).
 * 3. Providing interrupt() to prematurely resolve the auction.
 */
class MediatorAuctionImpl<AdT : AdInstance, MediatorParams>(
    private val mainLoader: AdLoader<AdT>,
    private val biddingLoader: AdLoader<AdT>,
    private val biddingConfig: BiddingConfig
) {
    private val tag = "[${MediatorAuctionImpl::class.java.simpleName}]"
    /**
     * Set only by the await coroutine once it has a result or an error. interrupt() reads it from
     * other threads, so it is atomic.
     */
    private val loadFinished = AtomicBoolean(false)

    private var winner: LoadResult<AdT>? = null
    /**
     * Guards winner, because resolveAuction can run at the same time from interrupt() and from the
     * await coroutine in awaitResult.
     */
    private val lock = Any()

    private var startJob: Job? = null

    /**
     * Called from [awaitResult] or [interrupt] to unify logic:
     * - If a winner is already cached, it is returned instead of re-running.
     *   The resolved result is cached.
     * - We check [BiddingConfig.isEnabled], waitBidding to decide whether to use bidding or not.
     * - Then we do final auction logic.
     *
     * @param main The latest main LoadResult
     * @param bidding The latest bidding LoadResult
     * @return The final winner LoadResult
     */
    private fun resolveAuction(
        main: LoadResult<AdT>,
        bidding: LoadResult<AdT>
    ): LoadResult<AdT> = synchronized(lock) {
        // return already cached winner if exists
        winner?.let { return@synchronized it }

        val log = AdLogs.mediator
        if (main is LoadResult.Ready) {
            if (biddingConfig.isEnabled && biddingConfig.waitBidding) {
                // Both main & bidding are relevant
                if (log.isEnabled) log.logger.log(Level.FINE, "$tag BIDDING ENABLED, WAIT...")
                if (bidding is LoadResult.Ready) {
                    if (log.isEnabled) log.logger.log(Level.FINE, "$tag START AUCTION")
                    pickWinner(main, bidding).also { winner = it }
                } else {
                    if (log.isEnabled) log.logger.log(Level.INFO, "$tag BIDDING AD FAILED, RETURN MAIN")
                    // bidding failed => fallback to main
                    main.also { winner = it }
                }
            } else {
                if (log.isEnabled) log.logger.log(Level.INFO, "$tag BIDDING DISABLED OR WAIT_BIDDING = 0, USE MAIN")
                // skip bidding entirely
                main.also { winner = it }
            }
        } else {
            // If main is not ready => main failed
            // If bidding is enabled => use bidding result
            val result = if (biddingConfig.isEnabled) {
                if (log.isEnabled) log.logger.log(Level.INFO, "$tag ENABLE USE BIDDING WITHOUT MAIN")
                // This can itself be a failed result. It is returned and cached as it is.
                bidding
            } else {
                if (log.isEnabled) log.logger.log(Level.FINE, "$tag AUCTION FAILED & BIDDING IS DISABLED, RETURN MAIN")
                // return main error
                main
            }
            // cache winner so subsequent calls re-use it
            winner = result
            result
        }
    }

    /**
     * Picks a winner based on highest CPM.
     * The loser is destroyed.
     */
    private fun pickWinner(
        main: LoadResult.Ready<AdT>,
        bidding: LoadResult.Ready<AdT>
    ): LoadResult.Ready<AdT> {
        val log = AdLogs.mediator
        // A missing price counts as 0.0. For example, main with no price and bidding at 0.5 means
        // bidding wins.
        val mainPrice = main.price?.value ?: 0.0
        val biddingPrice = bidding.price?.value ?: 0.0
        if (log.isEnabled) log.logger.log(Level.FINE, "$tag COMPARE CPM: MAIN: $mainPrice, BIDDING: $biddingPrice")
        // The comparison is strict, so a tie goes to main. With 1.2 against 1.2, main wins and the
        // bidding ad is destroyed.
        return when {
            biddingPrice > mainPrice -> {
                // bidding wins
                if (log.isEnabled) log.logger.log(Level.FINE, "$tag BIDDING WON")
                // destroy main
                main.ad.destroy()
                bidding
            }
            else -> {
                // main wins
                if (log.isEnabled) log.logger.log(Level.FINE, "$tag MAIN WON")
                // destroy bidding
                bidding.ad.destroy()
                main
            }
        }
    }

    /**
     * Attempt to interrupt the loading process and resolve the auction right away.
     *
     * 1. If already finished, returns [InterruptResult.AlreadyFinished].
     * 2. If [force] == false, skip interruption if:
     *     - [mainLoader] is not ready => [InterruptResult.SkippedMain] (if bidding is enabled, else [InterruptResult.None])
     *     - or waitBidding is true and [biddingLoader] is not ready => [InterruptResult.SkippedBidding]
     * 3. Otherwise => call [resolveAuction] with the latest `.peek(force)` of both loaders => [InterruptResult.Interrupted]
     *    if the winner is ready, else [InterruptResult.None].
     *
     * @param force If true, ignore "mainAdReady" or "biddingReady" checks and forcibly interrupt.
     * @return An [InterruptResult] describing the outcome.
     */
    fun interrupt(force: Boolean): InterruptResult<AdT> {
        val log = AdLogs.mediator

        // Once the await coroutine has finished, the loaders are not peeked or resolved again.
        if (loadFinished.get()) {
            if (log.isEnabled) log.logger.log(Level.INFO, "$tag LOADING ALREADY FINISHED")
            return InterruptResult.AlreadyFinished
        }

        if (log.isEnabled) log.logger.log(Level.INFO, "$tag TRY TO INTERRUPT (FORCE = $force)")

        var result: InterruptResult<AdT> = InterruptResult.None

        // If not forcing, check if loaders are in a state that prevents interruption
        if (!force) {
            // If main ad is not ready => SkippedMain
            if (!mainLoader.isReady) {
                if (log.isEnabled) log.logger.log(Level.INFO, "$tag INTERRUPTION SKIPPED BECAUSE MAIN AD IS NOT READY YET")
                // If bidding is enabled, note we skip main
                if (biddingConfig.isEnabled) {
                    // With bidding disabled, result stays None even though interruption was
                    // skipped.
                    result = InterruptResult.SkippedMain(0)
                }
            }
            // Else if waitBidding == true && bidding is not ready => SkippedBidding
            else if (biddingConfig.waitBidding && !biddingLoader.isReady) {
                if (log.isEnabled) log.logger.log(Level.INFO, "$tag INTERRUPTION SKIPPED ACCORDING TO CONDITIONS (waitBidding == true && biddingLoader still has no result)")
                result = InterruptResult.SkippedBidding(0)
            }
            else {
                // Both main & bidding (if relevant) are ready => do the resolveAuction
                startJob?.cancel(CancellationException("Interrupt"))

                val finalWinner = resolveAuction(
                    main = mainLoader.peek(force),
                    bidding = biddingLoader.peek(force)
                )
                if (log.isEnabled) log.logger.log(Level.INFO, "$tag INTERRUPTED")
                // An interrupt that resolves to a non-Ready result still reports None.
                if (finalWinner is LoadResult.Ready<AdT>) {
                    result = InterruptResult.Interrupted(finalWinner)
                }
            }
        } else {
            // If forcing, skip the above checks, do an immediate resolve
            startJob?.cancel(CancellationException("Interrupt"))

            val finalWinner = resolveAuction(
                main = mainLoader.peek(force),
                bidding = biddingLoader.peek(force)
            )
            if (log.isEnabled) log.logger.log(Level.INFO, "$tag INTERRUPTED")
            if (finalWinner is LoadResult.Ready<AdT>) {
                result = InterruptResult.Interrupted(finalWinner)
            }
        }

        return result
    }


    /**
     * Main entry for auction:
     * 1. Fires load for both main & bidding loaders concurrently.
     * 2. Suspends until main completes, and also until bidding completes if bidding is enabled and waitBidding is set.
     * 3. Apply final auction logic:
     *    - if main not ready => if (bidding enabled) use bidding else fail
     *    - if main ready:
     *       if (bidding off OR waitBidding=0) => main
     *       else => pick higher CPM.
     */
    suspend fun awaitResult(
        mediatorParams: MediatorParams?,
        impressionId: ImpressionId
    ): LoadResult<AdT> = suspendCancellableCoroutine { cont ->
        val auctionJob = AdScopes.mediator.launch {
            // launch loads in parallel
            launch { mainLoader.load(mediatorParams, impressionId) }
            launch { biddingLoader.load(mediatorParams, impressionId) }
        }
        // Overwritten on every awaitResult call, so interrupt() cancels only the most recent load
        // job.
        startJob = auctionJob
        // Launched apart from auctionJob, so cancelling the loads from interrupt() does not cancel
        // this waiter.
        val awaitJob = AdScopes.mediator.launch {
            val result: Result<LoadResult<AdT>> = try {
                // Cancellation raised here or later is an Exception. The catch below turns it into
                // a failed Result instead of letting it escape.
                ensureActive()
                val log = AdLogs.mediator
                // wait for main loader
                val mainResult = mainLoader.await()
                if (log.isEnabled) log.logger.log(Level.FINE, "$tag MAIN AD ${if (mainResult is LoadResult.Ready) "READY" else "NOT READY"}")
                // condition wait for bidding
                val biddingResult = if (!biddingConfig.isEnabled || !biddingConfig.waitBidding) {
                    // skip waiting
                    biddingLoader.peek(false)
                } else {
                    ensureActive()
                    // get bidding
                    biddingLoader.await()
                }
                if (log.isEnabled) log.logger.log(Level.FINE, "$tag BIDDING AD ${if (biddingResult is LoadResult.Ready) "READY" else "NOT READY"}")
                // resolveAuction
                Result.success(
                    resolveAuction(
                        main = mainResult,
                        bidding = biddingResult
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Set on both success and failure, before resuming. After this, interrupt() returns
            // AlreadyFinished.
            loadFinished.set(true)
            // If the caller was already cancelled, this resume has no effect.
            cont.resumeWith(result)
        }
        // Cancelling the caller stops only the waiter. The load coroutines in auctionJob keep
        // running.
        cont.invokeOnCancellation {
            awaitJob.cancel()
        }
    }
}
