/*
 * Static entry points for a Unity host, each forwarding to one shared AdsManagerApi. Interstitial
 * and rewarded ads each keep a subscription handle guarded by its own lock. Enabling subscribes to
 * the manager's stream only when no handle is held, and disabling disposes the handle and clears
 * it, so repeated enables don't stack subscribers. Init first applies the optional logs flag, then
 * waits for the manager's init to complete.
 */
package com.lorrafen.ads.unity

import androidx.annotation.Px
import androidx.room.StreamFunction
import com.lorrafen.ads.controller.banner.BannerPosition
import ads.plugin.callbacks.AdsPluginCallback
import ads.plugin.callbacks.AdTypeToString
import ads.plugin.callbacks.ConsumeIntegration
import ads.plugin.callbacks.InterfacingCallbackResponse
import ads.plugin.callbacks.UnityInitFactory
import com.lorrafen.ads.AdsManagerApi
import com.lorrafen.ads.AdsManager
import io.reactivex.disposables.Disposable
import app.integration.EventHandlerFunction
import org.json.JSONException
import io.reactivex.rxkotlin.subscribeBy
import app.core.DispatcherHolder
import util.ParamsParser
import com.lorrafen.ads.log.AdsLog
import java.util.logging.Level

object AdsPlugin {

    @JvmField
    val adsManager: AdsManagerApi = AdsManager.getInstance()

    @JvmField
    val interstitialLock = Any()
    @JvmField
    var interstitialHandle: Disposable? = null

    @JvmField
    val rewardedLock = Any()
    @JvmField
    var rewardedHandle: Disposable? = null

    @JvmStatic
    fun AdsInit(params: String) {
        val initParams = ParamsParser.parse(params, "couldn't parse init params")

        // The logs key is optional; without it, the current log level stays as it is.
        if (initParams.contains("logs")) {
            val json = initParams.json
            // If logs is not a boolean, getBoolean throws JSONException, and logging is turned off
            // instead of init failing.
            val logEnabled = try {
                json.getBoolean("logs")
            } catch (e: JSONException) {
                json.toString()
                false
            }
            AdsLog.setLogLevel(if (logEnabled) Level.ALL else Level.OFF)
        }

        // Init work is subscribed on DispatcherHolder's dispatcher, and the callback runs once the
        // completable finishes.
        adsManager.initCompletable
            .subscribeOn(DispatcherHolder.dispatcher)
            .subscribeBy(onComplete = { UnityInitFactory(0).invoke() })
    }

    @JvmStatic
    fun EnableInterstitial() = synchronized(interstitialLock) {
        adsManager.enableInterstitial()

        // Skipping when a handle already exists stops repeated enables from adding a second
        // subscription.
        if (interstitialHandle == null) {
            loadInterstitial()
        }
    }

    @JvmStatic
    fun DisableInterstitial() = synchronized(interstitialLock) {
        adsManager.disableInterstitial()

        // Disposing stops further callbacks. Clearing the handle lets the next EnableInterstitial
        // subscribe again.
        interstitialHandle?.dispose()
        interstitialHandle = null
    }

    @JvmStatic
    fun EnableRewarded() = synchronized(rewardedLock) {
        adsManager.enableRewardedVideo()

        if (rewardedHandle == null) {
            loadRewarded()
        }
    }

    @JvmStatic
    fun DisableRewarded() = synchronized(rewardedLock) {
        adsManager.disableRewardedVideo()

        rewardedHandle?.dispose()
        rewardedHandle = null
    }

    @JvmStatic
    fun UpdateInterDelay() {
        adsManager.updateInterDelay()
    }

    @JvmStatic
    fun EnableBanner() {
        adsManager.enableBanner()
    }

    @JvmStatic
    fun DisableBanner() {
        adsManager.disableBanner()
    }

    @JvmStatic
    fun IsInterstitialReady(placement: String): Boolean {
        return adsManager.isInterstitialReady(placement)
    }

    @JvmStatic
    fun IsInterstitialCached(placement: String): Boolean {
        return adsManager.isInterstitialCached(placement)
    }

    @JvmStatic
    fun IsRewardedCached(placement: String): Boolean {
        return adsManager.isRewardedVideoCached(placement)
    }

    @JvmStatic
    fun ShowInterstitial(placement: String): Boolean {
        return adsManager.showInterstitial(placement)
    }

    @JvmStatic
    fun ShowRewarded(placement: String): Boolean {
        return adsManager.showRewardedVideo(placement)
    }

    @JvmStatic
    fun ShowBanner(placement: String, position: String, @Px verticalOffsetPx: Int) {
        val bannerPosition = BannerPosition.fromString(position)
        adsManager.showBanner(placement, bannerPosition, verticalOffsetPx)
    }

    @JvmStatic
    fun ShowBanner(placement: String, position: String) {
        val bannerPosition = BannerPosition.fromString(position)
        // This overload shows the banner with a vertical offset of zero.
        adsManager.showBanner(placement, bannerPosition, 0)
    }

    @JvmStatic
    fun HideBanner() {
        adsManager.hideBanner()
    }

    @JvmStatic
    fun GetBannerHeight(): Int {
        // Returns the manager's bannerHeight. The overload below instead passes the available
        // height in pixels to the manager.
        return adsManager.bannerHeight
    }

    @JvmStatic
    fun GetBannerHeight(@Px availableHeight: Int): Int {
        return adsManager.getBannerHeight(availableHeight)
    }

    @JvmStatic
    fun ShowMaxMediationDebugger() {
        adsManager.showMaxMediationDebugger()
    }

    @JvmStatic
    fun GetLastCrashTimeInterval() = adsManager.getLastCrashTimeInterval()

    @JvmStatic
    fun GetLastAnrTimeInterval() = adsManager.getLastAnrTimeInterval()

    /**
     * Sets the current app screen.
     *
     * @param screenName to set.
     */
    @JvmStatic
    fun SetAppScreen(screenName: String?) {
        adsManager.handleNewScreen(screenName)
    }

    /**
     * Sets the current level attempt.
     */
    @JvmStatic
    fun SetLevelAttempt(levelAttempt: Int) {
        adsManager.setLevelAttempt(levelAttempt)
    }

    /**
     * Sets whether removing ads was purchased.
     */
    @JvmStatic
    fun SetRemoveAdsPurchased(purchased: Boolean) {
        adsManager.setRemoveAdsPurchased(purchased)
    }

    /**
     * Tracks a user action.
     */
    @JvmStatic
    fun TrackUserAction() {
        adsManager.trackUserAction()
    }

    fun loadInterstitial() {
        // This method does not take interstitialLock itself; EnableInterstitial calls it while
        // holding the lock. Items are observed on DispatcherHolder's dispatcher and cast to String
        // in map. If the cast fails, the exception is routed to onError.
        interstitialHandle = adsManager.asInterstitialObservable()
            .observeOn(DispatcherHolder.dispatcher)
            .map { AdsPluginCallback(0)(it) as String }
            .subscribeBy(onError = { EventHandlerFunction(1)(it) }, onNext = { InterfacingCallbackResponse(0)(it) })
    }

    fun loadRewarded() {
        // Mirrors loadInterstitial for the rewarded stream, with its own mapping and callbacks.
        // EnableRewarded calls it while holding rewardedLock.
        rewardedHandle = adsManager.asRewardedObservable()
            .observeOn(DispatcherHolder.dispatcher)
            .map { AdTypeToString(0)(it) as String }
            .subscribeBy(onError = { StreamFunction(1)(it) }, onNext = { ConsumeIntegration(0)(it) })
    }

}
