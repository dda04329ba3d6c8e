/*
 * Chooses banner timing values from either the normal config or its twoPennyConfig, switching to
 * the latter once the number of banner loads exceeds switchBarrier while the feature is enabled.
 * Enabling subscribes to session states and resets the count on a matching state; disabling
 * disposes that subscription and zeroes the count. Assigning config re-runs this enable/disable
 * choice, and start ignores repeat calls while already subscribed.
 */
package com.lorrafen.ads.controller.banner.controller

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.controller.banner.config.BannerConfig
import com.lorrafen.ads.controller.banner.log.BannerLog
import com.lorrafen.lifecycle.session.SessionTracker
import io.reactivex.disposables.Disposable

private const val TAG = "[TwoPenny]"

internal class TwoPennyController(
    initialConfig: BannerConfig,
    private val sessionTracker: SessionTracker,
) {

    var config: BannerConfig = initialConfig
        set(value) {
            // The field is assigned before start or stop, so the new twoPennyConfig is the one
            // read afterwards; re-enabling while already subscribed keeps the current count.
            field = value
            if (value.twoPennyConfig.isEnabled) {
                start()
            } else {
                stop()
            }
        }

    private var disposable: Disposable? = null
    private var bannerLoadCount: Int = 0

    /**
     * Strictly greater: with switchBarrier 3, loads one to three use normal values and the fourth
     * load switches.
     */
    private val isSwitched: Boolean
        get() = config.twoPennyConfig.isEnabled && bannerLoadCount > config.twoPennyConfig.switchBarrier

    init {
        if (initialConfig.twoPennyConfig.isEnabled) {
            start()
        }
    }

    fun onBannerLoaded() {
        if (this.config.twoPennyConfig.isEnabled) {
            this.bannerLoadCount++
            BannerLog.d("$TAG onBannerLoaded, barrier count increased: $bannerLoadCount, config barrier: ${config.twoPennyConfig.switchBarrier}")
        } else {
            BannerLog.v("$TAG onBannerLoaded, config disabled, skipped")
        }
    }

    fun getPrecacheTimeoutMillis(): Long {
        return if (isSwitched) {
            config.twoPennyConfig.precacheTimeLoadMillis.also { timeout ->
                BannerLog.v("$TAG getPrecacheTimeoutMillis, barrier reached version: $timeout")
            }
        } else {
            config.precacheTimeLoadMillis.also { timeout ->
                BannerLog.v("$TAG getPrecacheTimeoutMillis, normal version: $timeout")
            }
        }
    }

    /**
     * network is only consulted in the normal branch; the switched value ignores it.
     */
    fun getTimeShowMillis(network: AdNetwork?): Long {
        return if (isSwitched) {
            config.twoPennyConfig.timeShowMillis.also { timeout ->
                BannerLog.v("$TAG getTimeShowMillis, barrier reached version: $timeout")
            }
        } else {
            config.getTimeShowMillis(network).also { timeout ->
                BannerLog.v("$TAG getTimeShowMillis, normal version: $timeout")
            }
        }
    }

    private fun start() {
        if (disposable != null) {
            BannerLog.v("$TAG already started, skipped")
            return
        }

        BannerLog.d("$TAG started")

        // Reset the load counter whenever a session emits state 104
        disposable = sessionTracker
            .asObservable()
            .flatMap { it.asObservable() }
            .filter { state -> state == 104 }
            .doOnNext { reset() }
            .subscribe()
    }

    private fun stop() {
        BannerLog.d("$TAG stopped")

        disposable?.dispose()
        disposable = null

        reset()
    }

    private fun reset() {
        BannerLog.d("$TAG reset")
        bannerLoadCount = 0
    }
}
