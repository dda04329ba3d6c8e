package com.lorrafen.ads.unity

import androidx.annotation.Px
import androidx.room.t_2
import banner.BannerPosition
import ads.plugin.callbacks.AdsPluginCallback
import ads.plugin.callbacks.InterstitialCallback
import ads.plugin.callbacks.PluginEventCallback
import ads.plugin.callbacks.RewardedCallback
import ads.plugin.callbacks.UnityInitFactory
import com.lorrafen.ads.AdsApi
import com.lorrafen.ads.AdsManager
import disposable.Disposable
import app.integration.EventHandlerFunction
import org.json.JSONException
import rx.onErrorStub
import rx.subscribeBy
import app.core.DispatcherHolder
import util.ParamsParser
import v4.LogRegistry
import java.util.logging.Level

object AdsPlugin {

    @JvmField
    val adsManager: AdsApi = AdsManager.instance()

    /**
     * Guards interstitialHandle, so concurrent enable and disable calls cannot start two
     * subscriptions or lose one without disposing it.
     */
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

        // The log level changes only when "logs" is present; otherwise the current level is kept.
        if (initParams.contains("logs")) {
            val json = initParams.json
            // A "logs" value that is not a boolean turns logging off instead of failing init.
            val logEnabled = try {
                json.getBoolean("logs")
            } catch (e: JSONException) {
                json.toString()
                false
            }
            LogRegistry.base.setLogLevel(if (logEnabled) Level.ALL else Level.OFF)
        }

        // The initialization subscription is not stored, so it cannot be disposed from here.
        adsManager.observeInitialization()
            .subscribeOn(DispatcherHolder.dispatcher)
            .subscribeBy(onErrorStub, UnityInitFactory)
    }

    @JvmStatic
    fun EnableInterstitial() = synchronized(interstitialLock) {
        adsManager.enableInterstitial()

        // Repeated enables keep the existing subscription instead of adding another.
        if (interstitialHandle == null) {
            loadInterstitial()
        }
    }

    @JvmStatic
    fun DisableInterstitial() = synchronized(interstitialLock) {
        adsManager.disableInterstitial()

        // Disposing before clearing stops callbacks from the old stream, and the next enable then
        // subscribes afresh.
        interstitialHandle?.dispose()
        interstitialHandle = null
    }

    @JvmStatic
    fun EnableRewarded() = synchronized(rewardedLock) {
        adsManager.enableRewarded()

        // Same single-subscription rule as interstitials, guarded by rewardedLock.
        if (rewardedHandle == null) {
            loadRewarded()
        }
    }

    @JvmStatic
    fun DisableRewarded() = synchronized(rewardedLock) {
        adsManager.disableRewarded()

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
        return adsManager.isRewardedCached(placement)
    }

    @JvmStatic
    fun ShowInterstitial(placement: String): Boolean {
        return adsManager.showInterstitial(placement)
    }

    @JvmStatic
    fun ShowRewarded(placement: String): Boolean {
        return adsManager.showRewarded(placement)
    }

    @JvmStatic
    fun ShowBanner(placement: String, position: String, @Px verticalOffsetPx: Int) {
        val bannerPosition = BannerPosition.fromString(position)
        adsManager.showBanner(placement, bannerPosition, verticalOffsetPx)
    }

    @JvmStatic
    fun ShowBanner(placement: String, position: String) {
        val bannerPosition = BannerPosition.fromString(position)
        // Same as the overload above with a vertical offset of 0 px.
        adsManager.showBanner(placement, bannerPosition, 0)
    }

    @JvmStatic
    fun HideBanner() {
        adsManager.hideBanner()
    }

    @JvmStatic
    fun GetBannerHeight(): Int {
        return adsManager.getBannerHeight()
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
        adsManager.setAppScreen(screenName)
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

    /**
     * Writes interstitialHandle without locking, so callers must hold interstitialLock.
     */
    fun loadInterstitial() {
        interstitialHandle = adsManager.observeInterstitial()
            .observeOn(DispatcherHolder.dispatcher)
            .map(AdsPluginCallback)
            .subscribeBy(onError = EventHandlerFunction, onNext = InterstitialCallback)
    }

    /**
     * Writes rewardedHandle without locking, so callers must hold rewardedLock.
     */
    fun loadRewarded() {
        rewardedHandle = adsManager.observeRewarded()
            .observeOn(DispatcherHolder.dispatcher)
            .map(PluginEventCallback)
            .subscribeBy(onError = t_2(1), onNext = RewardedCallback)
    }

}
