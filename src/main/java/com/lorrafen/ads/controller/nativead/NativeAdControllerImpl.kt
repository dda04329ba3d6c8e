/*
 * Manages native ad requests. Each loadNativeAd call passes the toggle, config and placement
 * checks, then creates a load cycle, registers it in loadCycles and starts it if canStartLoad
 * allows. It returns the cycle's Maybe, which unregisters and destroys the cycle when it ends.
 * Subscriptions made in init stop or restart every registered cycle when the toggle, application
 * status, connectivity or mediator initialization changes. Loaded ads are kept in loadedNativeAds:
 * their state streams feed revenueSubject and remove them again, and a config change destroys any
 * ad that is not showing and whose placement the new config no longer has.
 */
package com.lorrafen.ads.controller.nativead

import com.lorrafen.ads.controller.nativead.config.NativeAdConfig
import com.lorrafen.ads.controller.nativead.di.NativeAdControllerDi
import com.lorrafen.ads.controller.nativead.log.NativeAdLog

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.CopyOnWriteArrayList

internal class NativeAdControllerImpl(di: NativeAdControllerDi) : NativeAdControllerExt {

    private val toggle = di.toggle
    private val mediatorNativeAdManager = di.mediatorNativeAdManager
    private val applicationTracker = di.applicationTracker
    private val connectionManager = di.connectionManager
    private val loadCycleDi = di.loadCycleDi

    override var config: NativeAdConfig = di.initialConfig
        set(value) {
            // Assigning an equal config does nothing, so running cycles and loaded ads are left
            // untouched.
            if (field == value) return
            NativeAdLog.i("New config received: $value")
            field = value
            // loadNativeAd and canStartLoad both read isServerEnabled, so after a config with
            // isEnabled false, new requests and starts are refused.
            toggle.setServerEnabled(value.isEnabled)
            loadCycles.forEach {
                it.config = value
            }

            // An ad that is showing is kept even if its placement was dropped. For example, a
            // non-showing ad for placement "a" is destroyed when the new config lacks "a". When
            // the ad is a NativeAdImpl, destroy emits state 5, and the subscription in
            // onNativeAdLoaded then removes it from loadedNativeAds.
            loadedNativeAds.filterNot { ad ->
                ad.isShowing() || value.hasPlacement(ad.placement)
            }.forEach { ad ->
                ad.destroy()
            }
        }

    /**
     * A PublishSubject, so a subscriber only receives revenue emitted after it subscribed.
     */
    private val revenueSubject = PublishSubject.create<Double>()

    override val revenueObservable: Observable<Double>
        get() = revenueSubject

    /**
     * Copy-on-write lists let forEach run over a snapshot while doFinally or state callbacks add
     * and remove entries.
     */
    private val loadCycles: MutableList<NativeAdLoadCycle> = CopyOnWriteArrayList()
    private val loadedNativeAds: MutableList<NativeAdExt> =
        CopyOnWriteArrayList()

    init {
        // Only false emissions are handled, on the main thread. Turning the toggle back on
        // restarts nothing from here.
        toggle.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .filter { enabled -> !enabled }
            .doOnNext { destroyLoadCycles() }
            .subscribe()

        // 101 resumes the load cycles, 100 pauses them
        applicationTracker.asObservable(true)
            .doOnNext { status ->
                when (status) {
                    101 -> {
                        tryStartCurrentLoadCycles()
                    }
                    100 -> {
                        stopCurrentLoadCycles()
                    }
                    else -> {}
                }
            }.subscribe()

        // The first emitted value is skipped, so only later connectivity changes start or stop the
        // cycles.
        connectionManager.asConnectivityObservable()
            .skip(1)
            .doOnNext { connected ->
                if (connected) {
                    tryStartCurrentLoadCycles()
                } else {
                    stopCurrentLoadCycles()
                }
            }.subscribe()

        // Cycles registered before the mediator was ready could not start, because canStartLoad
        // fails while it is uninitialized. Completion starts them here.
        mediatorNativeAdManager.initCompletable
            .doOnComplete { tryStartCurrentLoadCycles() }
            .subscribe()
    }

    override fun enableNativeAd() {
        toggle.setClientEnabled(true)
    }

    override fun disableNativeAd() {
        toggle.setClientEnabled(false)
    }

    override fun isNativeAdEnabled(): Observable<Boolean> {
        return toggle.stateObservable
    }

    /**
     * The checks run in order: server flag, client flag, then placement. The first one that fails
     * returns an empty Maybe without creating a cycle.
     */
    override fun loadNativeAd(
        type: Int,
        placement: String
    ): Maybe<NativeAd> {
        NativeAdLog.i("Ad request attempt")
        if (!toggle.isServerEnabled) {
            NativeAdLog.i("Ad request attempt failed: disabled on server.")
            return Maybe.empty()
        }
        if (!toggle.isClientEnabled) {
            NativeAdLog.i("Ad request attempt failed: disabled locally.")
            return Maybe.empty()
        }
        if (!config.hasPlacement(placement)) {
            NativeAdLog.i("Ad request attempt failed: placement $placement disabled.")
            return Maybe.empty()
        }

        val loadCycle: NativeAdLoadCycle =
            NativeAdLoadCycleImpl(loadCycleDi, config, type, placement)
        // The cycle is registered before starting, so if canStartLoad refuses now, a later app,
        // connectivity or mediator event can still start it.
        loadCycles += loadCycle
        NativeAdLog.v("Register load cycle: ${loadCycle.hashCode()}")
        startLoadCycle(loadCycle)

        // doFinally runs on success, completion, error or disposal. Because its action runs after
        // the downstream onSuccess, onNativeAdLoaded sees the ad before the cycle is destroyed.
        return loadCycle.nativeAdMaybe
            .doFinally {
                loadCycles.remove(loadCycle)
                loadCycle.destroy()
                NativeAdLog.v("Unregister load cycle: ${loadCycle.hashCode()}")
            }
            .doOnSuccess { onNativeAdLoaded(it) }
            .map { it as NativeAd }
    }

    /**
     * Tracks the ad and reacts to its state stream for the ad's whole life.
     */
    private fun onNativeAdLoaded(nativeAd: NativeAdExt) {
        loadedNativeAds += nativeAd
        // 2 reports the revenue, 5 drops the ad from the loaded list
        nativeAd.getObservable()
            .doOnNext { state ->
                when (state) {
                    2 -> {
                        revenueSubject.onNext(nativeAd.impressionData.revenue)
                    }
                    5 -> {
                        loadedNativeAds -= nativeAd
                    }
                    else -> {}
                }
            }.subscribe()

    }

    /**
     * Starts every registered cycle. It is called from the application status, connectivity and
     * mediator initialization callbacks.
     */
    private fun tryStartCurrentLoadCycles() {
        NativeAdLog.i("Load cycles attempt")
        if (!canStartLoad()) return
        if (loadCycles.isEmpty()) {
            NativeAdLog.i("Load attempts failed: no active load cycles")
            return
        }
        loadCycles.forEach { it.start() }
    }

    private fun startLoadCycle(loadCycle: NativeAdLoadCycle) {
        NativeAdLog.i("Load cycle attempt")
        if (!canStartLoad()) return
        loadCycle.start()
    }

    /**
     * The checks run in order and only the first failure is logged. For example, with both flags
     * enabled and the app in the background, it returns false with the background message, and
     * mediator and network are not checked.
     */
    private fun canStartLoad(): Boolean {
        return when {
            !toggle.isServerEnabled -> {
                NativeAdLog.i("Load attempt failed: disabled on server.")
                false
            }
            !toggle.isClientEnabled -> {
                NativeAdLog.i("Load attempt failed: disabled locally.")
                false
            }
            !applicationTracker.isInForeground -> {
                NativeAdLog.i("Load attempt failed: app in background.")
                false
            }
            !mediatorNativeAdManager.isInitialized -> {
                NativeAdLog.i("Load attempt failed: mediator not initialized.")
                false
            }
            !connectionManager.isNetworkAvailable -> {
                NativeAdLog.i("Load attempt failed: no connection.")
                false
            }
            else -> true
        }
    }

    /**
     * The cycles stay registered, so tryStartCurrentLoadCycles can start them again.
     */
    private fun stopCurrentLoadCycles() {
        loadCycles.forEach { it.stop() }
    }

    /**
     * Showing ads are not destroyed, but the list is cleared in every case.
     */
    private fun destroyLoadCycles() {
        loadCycles.forEach { it.destroy() }
        loadedNativeAds.filterNot { it.isShowing() }
            .forEach { it.destroy() }
        loadedNativeAds.clear()
    }
}
