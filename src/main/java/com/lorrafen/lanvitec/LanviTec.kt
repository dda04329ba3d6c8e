package com.lorrafen.lanvitec

import android.app.Activity
import android.content.Context
import com.lorrafen.analytics.Analytics
import com.lorrafen.config.Config
import com.lorrafen.lanvitec.analytics.LanviTecLoggerImpl
import com.lorrafen.lanvitec.analytics.LanviTecTracker
import com.lorrafen.lanvitec.cache.LanviTecCacheManagerImpl
import com.lorrafen.lanvitec.cache.error.CacheErrorManagerImpl
import com.lorrafen.lanvitec.config.LanviTecConfigManagerImpl
import com.lorrafen.lanvitec.provider.CampaignProviderManagerImpl
import com.lorrafen.lanvitec.settings.LanviTecSettingsImpl
import com.lorrafen.lanvitec.web.LanviTecRequestManager
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolder
import com.lorrafen.web.ConnectionManager
import io.reactivex.Observable

/**
 * ## Library overview
 * Library is used for cross-promotion of mobile applications
 * with interstitial and rewarded banners ([LanviTecAd]).
 *
 * ## Library initialization
 * To make library work, initialize it with [LanviTec.init] with a context as parameter.
 *
 * ## Library usage
 * - [LanviTec.isRewardedReadyToShow] - whether a rewarded banner is ready to show.
 * - [LanviTec.asLanviTecObservable] - state stream of interstitial banners.
 * - [LanviTec.asLanviTecRewardedObservable] - state stream of rewarded banners.
 * - [LanviTec.show] - shows an interstitial banner.
 * - [LanviTec.showRewarded] - shows a rewarded banner.
 */
public class LanviTec(
    context: Context
) : LanviTecApi {

    /**
     * Every public call delegates to this manager.
     */
    internal val lanviTecManager: LanviTecManager

    /**
     * Returns true if a rewarded [LanviTecAd] is ready to be shown, false otherwise.
     */
    override val isRewardedReadyToShow: Boolean
        get() = lanviTecManager.isRewardedReadyToShow()

    /**
     * Returns observable state stream of [LanviTecAd] banners.
     */
    override fun asLanviTecObservable(): Observable<Int> {
        return lanviTecManager.asStateObservable()
    }

    /**
     * Returns observable state stream of rewarded [LanviTecAd] banners.
     */
    override fun asLanviTecRewardedObservable(): Observable<Int> {
        return lanviTecManager.asRewardedStateObservable()
    }

    /**
     * Each component is built before the components that receive it. Settings, logger,
     * connectionManager, requestManager, cacheErrorManager and cacheManager are each single
     * instances shared by several consumers.
     */
    init {
        val settings = LanviTecSettingsImpl(context)
        val analytics = Analytics.getInstance()
        val sessionTracker = Lifecycle.asSessionTracker()
        val logger = LanviTecLoggerImpl(settings, analytics, sessionTracker)

        val connectionManager = ConnectionManager.getInstance(context)
        val requestManager = LanviTecRequestManager(context, connectionManager)
        val cacheErrorManager = CacheErrorManagerImpl(settings, logger)
        val cacheManager = LanviTecCacheManagerImpl(requestManager, context, cacheErrorManager, connectionManager)

        val configApi = Config.getInstance()
        val configManager = LanviTecConfigManagerImpl(configApi)

        // Each consumer gets the result of its own asSessionTracker() call.
        val providerSessionTracker = Lifecycle.asSessionTracker()
        val campaignProviderManager = CampaignProviderManagerImpl(context, configManager, cacheManager, settings, providerSessionTracker, cacheErrorManager)

        val identification = Identification.getInstance()
        // The ad id is read once, when this object is built, and passed to the tracker.
        val googleAdId = identification.getGoogleAdId()
        val lanviTecTracker = LanviTecTracker(logger, googleAdId, requestManager)

        val applicationTracker = Lifecycle.asApplicationTracker()
        val activityTracker = Lifecycle.asActivityTracker()
        val managerSessionTracker = Lifecycle.asSessionTracker()
        lanviTecManager = LanviTecManagerImpl(
            lanviTecTracker,
            logger,
            applicationTracker,
            managerSessionTracker,
            activityTracker,
            connectionManager,
            campaignProviderManager,
            cacheManager
        )
    }

    override fun show(activity: Activity): Boolean {
        // false selects an interstitial banner. The manager's result is returned unchanged.
        return lanviTecManager.show(activity, false)
    }

    override fun showRewarded(activity: Activity): Boolean {
        // true selects a rewarded banner.
        return lanviTecManager.show(activity, true)
    }

    companion object : ModuleHolder<LanviTec, Context>(::LanviTec) {
        @JvmStatic
        override fun init(arg: Context): LanviTec {
            return super.init(arg)
        }

        @JvmStatic
        override fun getInstance(): LanviTec {
            return super.getInstance()
        }
    }
}
