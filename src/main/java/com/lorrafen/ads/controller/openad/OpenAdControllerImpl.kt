/*
 * Keeps one open ad loaded and shows it on request. startLoadCycle checks the server and client
 * toggles, the foreground, the network, and that no load is running and no ad is held; it then
 * asks openAdProvider for an ad on the main thread. finishLoadCycle resets the retry timeout on
 * success, or on failure schedules a delayed retry through scheduleCache. Toggle enables,
 * application code 101 and regained connectivity restart the cycle, while code 100 cancels a
 * pending retry. Each stored ad's state stream is forwarded into the callback controller, and an
 * ad reaching state 1, 4 or 6 is dropped and replaced by a new load.
 */
package com.lorrafen.ads.controller.openad

import com.lorrafen.ads.analytics.utils.ImpressionIdHolder
import com.lorrafen.ads.controller.openad.analytics.OpenAdControllerLogger
import com.lorrafen.ads.controller.openad.config.OpenAdConfig
import com.lorrafen.ads.controller.openad.di.OpenAdControllerDi
import com.lorrafen.ads.controller.openad.log.OpenAdLog
import com.lorrafen.ads.controller.utils.AdControllerToggle
import com.lorrafen.ads.controller.utils.AdRetryTimeout
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.web.ConnectionManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

internal class OpenAdControllerImpl(
    di: OpenAdControllerDi
) : OpenAdControllerExt {

    private val applicationTracker: ApplicationTracker = di.applicationTracker
    private val activityTracker: ActivityTracker = di.activityTracker
    private val connectionManager: ConnectionManager = di.connectionManager
    private val impressionIdHolder: ImpressionIdHolder = di.impressionIdHolder
    private val toggle: AdControllerToggle = di.toggle
    private val retryTimeout: AdRetryTimeout = di.retryTimeout
    private val logger: OpenAdControllerLogger = di.logger
    private val openAdProvider = di.openAdProvider

    private val callback = di.callback

    // Load
    @Volatile
    private var isLoading: Boolean = false
    private var cacheDisposable: Disposable? = null
    private var loadDisposable: Disposable? = null
    private var openAd: OpenAd? = null

    /**
     * Equal configs are ignored. A changed config pushes its enabled flag into the toggle's server
     * side and replaces the retry strategy that scheduleCache draws its delays from.
     */
    override var config: OpenAdConfig = di.initialConfig
        set(value) {
            if (field != value) {
                OpenAdLog.i("New config received: $value")
                field = value
                toggle.setServerEnabled(value.isEnabled)
                retryTimeout.strategy = value.retryStrategy
            }
        }

    init {
        // The first attempt runs at construction with the initial config; if any precondition
        // fails it simply returns, and the subscriptions below retry later.
        startLoadCycle()

        // On disable, a running load is forcibly stopped and a held ad is destroyed unless it is
        // showing; with no ad held, openAd?.isShowing() is null, so nothing happens.
        toggle.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { enabled ->
                if (enabled) {
                    startLoadCycle()
                } else {
                    interruptLoadCycle(forceInterrupt = true)
                    if (openAd?.isShowing() == false) {
                        setOpenAd(null)
                    }
                }
            }
            .subscribe()

        // Code 100 only cancels a pending retry timer, and code 101 starts a new cycle; other
        // codes are ignored.
        applicationTracker.asObservable(true)
            .doOnNext { code ->
                when (code) {
                    100 -> {
                        cancelCache()
                    }

                    101 -> {
                        startLoadCycle()
                    }
                }
            }
            .subscribe()

        // skip(1) ignores the first connectivity value, and only values reporting true trigger a
        // load attempt.
        connectionManager.asConnectivityObservable()
            .skip(1)
            .filter { it }
            .doOnNext { startLoadCycle() }
            .subscribe()
    }

    /**
     * The previous ad is destroyed before being replaced, and null just clears the slot. For a new
     * ad, states 1, 4 and 6 drop it, forward the state, and start the next load. State 7 is
     * forwarded only once openAd is null, so a 7 from an ad already replaced by a newer one does
     * not reset the callback to idle. Emissions are delivered on the main thread, so the 7 caused
     * by setOpenAd(null) arrives after openAd has been cleared.
     */
    private fun setOpenAd(value: OpenAd?) {
        openAd?.destroy()
        openAd = value

        if (value == null) {
            return
        }

        value.getObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { state ->
                when (state) {
                    1, 4, 6 -> {
                        setOpenAd(null)
                        callback.setState(state)
                        startLoadCycle()
                    }

                    7 -> {
                        if (openAd == null) {
                            callback.setState(state)
                        }
                    }

                    else -> {
                        callback.setState(state)
                    }
                }
            }
            .subscribe()
    }

    /**
     * Clearing the flag also disposes the provider request, so its result is no longer delivered.
     */
    private fun setLoading(value: Boolean) {
        if (!value) {
            loadDisposable?.dispose()
            loadDisposable = null
        }

        isLoading = value
    }

    override fun enableOpenAd() {
        toggle.setClientEnabled(true)
    }

    override fun disableOpenAd() {
        toggle.setClientEnabled(false)
    }

    override fun isOpenAdEnabled(): Observable<Boolean> {
        return toggle.stateObservable
    }

    override fun isOpenAdCached(): Boolean {
        return openAd != null
    }

    override fun asOpenAdObservable(): Observable<Int> {
        return callback.getObservable()
    }

    /**
     * Synchronized because the retry timer calls it from RxJava's computation scheduler (the
     * default for Completable.timer) while the subscriptions above call it from other threads.
     */
    @Synchronized
    private fun startLoadCycle() {
        OpenAdLog.v("Load attempt")

        // A pending retry is cancelled first, even when this attempt then bails out; the next
        // attempt therefore depends on a later event.
        cancelCache()

        if (!toggle.isServerEnabled()) {
            OpenAdLog.i("Load attempt failed: disabled on server.")
            return
        }

        if (!toggle.isClientEnabled()) {
            OpenAdLog.i("Load attempt failed: disabled locally.")
            return
        }

        if (!applicationTracker.isInForeground) {
            OpenAdLog.i("Load attempt failed: app in background.")
            return
        }

        if (!connectionManager.isNetworkAvailable) {
            OpenAdLog.i("Load attempt failed: no connection.")
            return
        }

        if (isLoading) {
            OpenAdLog.i("Load attempt failed: already loading.")
            return
        }

        if (openAd != null) {
            OpenAdLog.i("Load attempt failed: already loaded.")
            return
        }

        // The flag is set before the hop to the main thread, so a concurrent caller returns early.
        // load() checks it again because an interruption may clear it before the posted action
        // runs.
        setLoading(true)

        OpenAdLog.i("Load cycle started: ${impressionIdHolder.id}")

        logger.logRequest()

        if (com.lorrafen.ads.utils.isMainThread) {
            load()
        } else {
            Completable.fromAction { load() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * Success stores the ad, and finishLoadCycle then logs success and resets the retry timeout.
     * Fail or an error reaches finishLoadCycle with openAd still null, which logs failure and
     * schedules a retry. Other result types are ignored.
     */
    private fun load() {
        if (!isLoading) {
            return
        }

        loadDisposable = openAdProvider.load(
            impressionId = impressionIdHolder.id,
            adUnitId = config.adUnitId
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                OpenAdLog.i("Load finished with $result")

                when (result) {
                    is OpenAdProviderResult.Success -> {
                        setOpenAd(result.openAd)
                        finishLoadCycle()
                    }

                    is OpenAdProviderResult.Fail -> {
                        finishLoadCycle()
                    }

                    else -> {}
                }
            }, { e ->
                OpenAdLog.e("Load finished with exception", e)
                finishLoadCycle()
            })
    }

    /**
     * The early return keeps a result that arrives after an interruption from logging or
     * scheduling a second time.
     */
    private fun finishLoadCycle() {
        if (!isLoading) {
            return
        }

        OpenAdLog.i("Load cycle finished: ${impressionIdHolder.id}")

        setLoading(false)

        if (openAd != null) {
            logger.logRequestSuccess()
            retryTimeout.reset()
        } else {
            logger.logRequestFailed()
            scheduleCache()
        }
    }

    /**
     * Forced, the cycle ends even without an ad, but then only the flag is cleared, with no
     * failure log and no retry. Not forced, it ends only if an ad is already held, which
     * finishLoadCycle reports as a success.
     */
    private fun interruptLoadCycle(forceInterrupt: Boolean = false) {
        if (!isLoading) {
            return
        }

        if (forceInterrupt) {
            OpenAdLog.i("Load cycle interrupted: ${impressionIdHolder.id}")
            if (openAd != null) finishLoadCycle() else setLoading(false)
        } else {
            if (openAd != null) {
                OpenAdLog.i("Load cycle interrupted: ${impressionIdHolder.id}")
                finishLoadCycle()
            }
        }
    }

    /**
     * Refusals after logNeeded are also reported through logNeededFailed. Off the main thread, the
     * caller blocks until the main thread has run the show, and any error there is turned into
     * false.
     */
    override fun showOpenAd(): Boolean {
        OpenAdLog.i("Show attempt")

        if (!toggle.isServerEnabled()) {
            OpenAdLog.i("Show attempt failed: disabled on server.")
            return false
        }

        if (!toggle.isClientEnabled()) {
            OpenAdLog.i("Show attempt failed: disabled locally.")
            return false
        }

        logger.logNeeded()

        val activity = activityTracker.resumedActivity ?: run {
            OpenAdLog.i("Show attempt failed: no resumed activity.")
            return false
        }

        // With no ad held, this check is false and the attempt continues; show then yields false
        // through the ?: default.
        if (openAd?.isShowing() == true) {
            OpenAdLog.w("Show attempt failed: already showing.")
            logger.logNeededFailed()
            return false
        }

        val result = if (com.lorrafen.ads.utils.isMainThread) {
            interruptLoadCycle(false)

            val res = openAd?.show(activity) ?: false
            if (res) {
                // After a successful show the impression id is rotated, so the next load cycle
                // uses a new id.
                impressionIdHolder.updateId()
            } else {
                OpenAdLog.i("Show attempt failed: not cached.")
            }
            res
        } else {
            Single.fromCallable {
                interruptLoadCycle(false)

                val res = openAd?.show(activity) ?: false
                if (res) {
                    impressionIdHolder.updateId()
                } else {
                    OpenAdLog.i("Show attempt failed: not cached.")
                }
                res
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { false }
                .blockingGet()
        }

        if (!result) {
            logger.logNeededFailed()
        }

        return result
    }

    /**
     * retryTimeout supplies the delay in milliseconds, and finishLoadCycle resets it after a
     * success. When the timer fires, startLoadCycle clears cacheDisposable through cancelCache.
     */
    private fun scheduleCache() {
        val timeout = retryTimeout.getNextTimeout()

        OpenAdLog.v("Schedule cache in: $timeout")

        cacheDisposable = Completable.timer(timeout, TimeUnit.MILLISECONDS)
            .doOnComplete { startLoadCycle() }
            .subscribe()
    }

    private fun cancelCache() {
        cacheDisposable?.dispose()
        cacheDisposable = null
    }
}
