/*
 * Drives one native ad request through the mediator and publishes the outcome on a single
 * MaybeSubject. start() marks the cycle as loading and runs loadMediator on the main thread. The
 * mediator's result or error goes into finishLoadCycle, which either emits the ad and resets the
 * retry timeout, or logs a failure and arms a timer whose expiry calls start() again if the cycle
 * is still active. destroy() ends the cycle, completing the subject without a value and destroying
 * any ad still held while finishing.
 */
package com.lorrafen.ads.controller.nativead

import com.lorrafen.ads.AdType
import ads.impression.ImpressionId
import com.lorrafen.ads.analytics.ImpressionIdImpl
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.controller.nativead.config.NativeAdConfig
import com.lorrafen.ads.controller.nativead.di.NativeAdLoadCycleDi
import com.lorrafen.ads.controller.nativead.log.NativeAdLog
import com.lorrafen.ads.controller.utils.AdRetryTimeout
import com.lorrafen.ads.controller.utils.AdRetryTimeoutImpl
import com.lorrafen.ads.networks.mopub.mediator.nativead.NativeAdMediatorParams
import com.lorrafen.ads.networks.mopub.mediator.nativead.NativeAdProviderResult
import com.lorrafen.ads.utils.isMainThread
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.MaybeSubject
import java.util.concurrent.TimeUnit

/**
 * Manages one native ad load process. Runs [loadMediator] only if [isLoading].
 * When the load yields a native ad, the load cycle stops. Otherwise load cycle goes
 * into cache mode and retries after a timeout.
 */
internal class NativeAdLoadCycleImpl(
    di: NativeAdLoadCycleDi,
    initialConfig: NativeAdConfig,
    private val type: Int,
    private val placement: String,
    private val impressionId: ImpressionId = ImpressionIdImpl(),
    private val retryTimeout: AdRetryTimeout = AdRetryTimeoutImpl(initialConfig.retryStrategy, di.connectionManager, di.applicationTracker)
) : NativeAdLoadCycle {

    private val logger = di.logger
    private val mediatorNativeAdManager = di.mediatorNativeAdManager
    /**
     * Prefix for every log line, so messages carry this cycle's impression id.
     */
    private val tag: String = "[${impressionId.id}]"

    /**
     * Subscription to the in-flight mediator load; it is disposed and cleared whenever isLoading
     * is set to false.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Pending retry timer from scheduleCache, disposed by cancelCache on start and on destroy.
     */
    private var cacheDisposable: Disposable? = null

    /**
     * Holds a loaded ad only between the mediator callback and finishLoadCycle, which takes it and
     * resets the field to null.
     */
    private var nativeAd: NativeAdExt? = null

    /**
     * Read on the retry timer's thread (Completable.timer uses the computation scheduler by
     * default), hence volatile; stop clears it so the timer's callback skips start.
     */
    @Volatile
    private var isActive = false

    @Volatile
    private var isLoading = false
        set(value) {
            // Turning loading off disposes the mediator subscription, so a destroy during a load
            // drops the pending result instead of letting it call finishLoadCycle later.
            if (!value) {
                loadDisposable?.dispose()
                loadDisposable = null
            }
            field = value
        }

    override var config: NativeAdConfig = initialConfig
        set(value) {
            // Reassigning an equal config is a no-op and leaves the retry strategy untouched.
            if (field == value) {
                return
            }
            // A config that no longer lists this placement ends the cycle and is not stored, so
            // the previous config and strategy stay in place.
            if (!value.hasPlacement(placement)) {
                destroy()
                return
            }

            field = value
            // Keeps the retry timeout using the new config's strategy.
            retryTimeout.strategy = value.retryStrategy
        }

    private val nativeAdSubject = MaybeSubject.create<NativeAdExt>()
    override val nativeAdMaybe: Maybe<NativeAdExt> = nativeAdSubject

    /**
     * Starts load if conditions are met and also updates some internal flags
     */
    @Synchronized
    override fun start() {
        if (!canStartLoad()) {
            return
        }

        // The pending retry timer is cancelled before loading begins, so an earlier timer cannot
        // trigger an extra load after this one finishes.
        isActive = true
        cancelCache()
        isLoading = true

        NativeAdLog.i("$tag Load cycle started")
        logger.logRequest(impressionId)
        // The mediator is always invoked on the main thread; when start comes from the retry
        // timer, the load is posted there instead.
        if (isMainThread) {
            loadMediator()
        } else {
            Completable.fromAction { loadMediator() }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe()
        }
    }

    /**
     * Checks if we can start a new native ad load process
     */
    private fun canStartLoad(): Boolean = when {
        isLoading -> {
            NativeAdLog.i("$tag Load attempt failed: already loading.")
            false
        }
        nativeAd != null -> {
            NativeAdLog.i("$tag Load attempt failed: already loaded.")
            false
        }
        nativeAdSubject.hasComplete() -> {
            NativeAdLog.i("$tag Load attempt failed: already finished.")
            false
        }
        else -> true
    }

    // Marks the load cycle as inactive, so a scheduled cache attempt won't restart it.
    // Note: an ongoing load is not interrupted here, it can be stopped only by [destroy] method
    override fun stop() {
        NativeAdLog.i("$tag Load cycle stopped")
        isActive = false
    }

    /**
     * Loads native ad by mediation service and finishes load cycle
     */
    private fun loadMediator(bid: Bid? = null) {
        // Guards against a load posted to the main thread after destroy has already cleared
        // isLoading.
        if (!isLoading) return

        NativeAdLog.v("$tag Load Mediator block with bid: $bid")
        // An unavailable mediator counts as a failed attempt: finishLoadCycle logs the failure and
        // schedules a retry.
        if (!mediatorNativeAdManager.isReady(AdType.NATIVE)) {
            NativeAdLog.i("$tag Mediator disabled or not ready")
            finishLoadCycle()
            return
        }

        val params = NativeAdMediatorParams(
                type = type,
                bid = bid,
                placement = placement
        )
        loadDisposable = mediatorNativeAdManager.loadNativeAd(impressionId, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    NativeAdLog.i("$tag Mediator finished with $result")
                    // Any result other than Loaded leaves nativeAd null, so finishLoadCycle treats
                    // it as a failure.
                    if (result is NativeAdProviderResult.Loaded) {
                        nativeAd = result.nativeAd
                    }
                    finishLoadCycle()
                }, {
                    NativeAdLog.e("$tag Mediator finished with exception", it)
                    finishLoadCycle()
                })
    }

    private fun finishLoadCycle(shouldDestroy: Boolean = false) {
        // Runs at most once per load because the first call clears isLoading; later callbacks, or
        // a destroy after finishing, return here.
        if (!isLoading) return

        NativeAdLog.i("$tag Load cycle finished: $impressionId")
        isLoading = false

        // The field is cleared before the ad is handed on, so canStartLoad does not see a stale
        // ad.
        val nativeAd = this.nativeAd
        this.nativeAd = null

        if (nativeAd != null) {
            logger.logRequestSuccess(nativeAd.impressionData)
            // On a normal finish, the retry timeout is reset and the ad is emitted to
            // nativeAdMaybe subscribers.
            if (!shouldDestroy) {
                retryTimeout.reset()
                nativeAdSubject.onSuccess(nativeAd)
            } else {
                // Destroying the ad happens on the main thread; it is posted there when finishing
                // off it.
                if (isMainThread) {
                    nativeAd.destroy()
                } else {
                    Completable.fromAction { nativeAd.destroy() }
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe()
                }
                nativeAdSubject.onComplete()
            }
        } else {
            logger.logRequestFailed(impressionId)
            if (!shouldDestroy) {
                // A failure outside destroy arms a retry timer instead of ending the cycle, so the
                // subject stays open.
                scheduleCache()
            } else {
                nativeAdSubject.onComplete()
            }
        }
    }

    override fun destroy() {
        stop()
        cancelCache()

        // A running load is finished with shouldDestroy, which disposes the mediator subscription
        // and destroys any ad already produced; otherwise the subject is just completed, which
        // makes canStartLoad reject any later start.
        if (isLoading) {
            NativeAdLog.i("$tag Load cycle destroyed")
            finishLoadCycle(true)
        } else {
            nativeAdSubject.onComplete()
        }
    }


    private fun scheduleCache() {
        // Each failure asks retryTimeout for the next delay, used here as milliseconds.
        val timeout = retryTimeout.getNextTimeout()
        NativeAdLog.v("$tag Schedule cache in: $timeout")
        cacheDisposable = Completable.timer(timeout, TimeUnit.MILLISECONDS)
                .doOnComplete {
                    // A stopped cycle lets the timer expire without reloading; start can still be
                    // called explicitly later.
                    if (isActive) {
                        start()
                    }
                }
                .subscribe()
    }

    private fun cancelCache() {
        cacheDisposable?.dispose()
        cacheDisposable = null
    }
}
