/*
 * Builds the set of safety trackers for the one fullscreen ad that is showing. getAdTrackers first
 * narrows the showing impressions to a single interstitial or rewarded ad, then asks three
 * creators in turn for a close-click, a click-through and a broken-render tracker, keeping only
 * those that were built. Each creator picks the config for the ad type and refuses to build when
 * that config is missing, disabled or lacks the ad's network, wiring in a logger made from the
 * impression. The broken-render creator also needs API 26 or higher and keeps state between calls,
 * so it builds at most one tracker per session id.
 */
package com.lorrafen.ads.safety.adtracker

import android.app.Activity
import android.os.Build
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.safety.adtracker.brokenrender.BrokenRenderAdTracker
import com.lorrafen.ads.safety.adtracker.brokenrender.BrokenRenderBitmapSaver
import com.lorrafen.ads.safety.adtracker.brokenrender.BrokenRenderChecker
import com.lorrafen.ads.safety.adtracker.brokenrender.BrokenRenderLoggerImpl
import com.lorrafen.ads.safety.adtracker.brokenrender.BrokenRenderScreenshotCreatorImpl
import com.lorrafen.ads.safety.adtracker.brokenrender.config.BrokenRenderConfig
import com.lorrafen.ads.safety.adtracker.clickthroughignored.ClickThroughIgnoredAdTracker
import com.lorrafen.ads.safety.adtracker.clickthroughignored.ClickThroughIgnoredLoggerImpl
import com.lorrafen.ads.safety.adtracker.clickthroughignored.config.ClickThroughIgnoredConfig
import com.lorrafen.ads.safety.adtracker.closeclickignored.CloseClickIgnoredAdTracker
import com.lorrafen.ads.safety.adtracker.closeclickignored.CloseClickIgnoredLoggerImpl
import com.lorrafen.ads.safety.adtracker.closeclickignored.config.CloseClickIgnoredConfig
import com.lorrafen.ads.safety.config.SafetyConfig
import com.lorrafen.ads.safety.log.SafetyLog
import com.lorrafen.ads.safety.model.toSafetyInfo
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.session.SessionTracker

/**
 * Holds the dependencies shared by all trackers, while the activity, wrapper and config arrive
 * with each call, so one instance serves many ad showings and keeps only the broken-render session
 * marker between them.
 */
internal class AdTrackerFactoryImpl(
    private val activityTracker: ActivityTracker,
    private val sessionTracker: SessionTracker,
    private val analytics: AnalyticsEventConsumer,
    private val orientationInfoProvider: AnalyticsInfoProvider
) : AdTrackerFactory {

    /**
     * Session id of the last broken-render tracker built, where -1 means none yet, so any id above
     * -1 passes; after a build in session 4 it holds 4, a second request in session 4 is refused,
     * and one in session 5 is allowed and stores 5.
     */
    private var brokenRenderAdTrackerLastSession: Int = -1

    override fun getAdTrackers(
        activity: Activity,
        showingAdDataList: List<ImpressionData>,
        wrapper: AdWrapFrameLayout,
        config: SafetyConfig
    ): Set<AdTracker> {
        // Returns no trackers unless the list holds exactly one interstitial or rewarded ad.
        val showingFullscreenAdData = getShowingFullscreenAdData(showingAdDataList) ?: return emptySet()
        // Each creator returns null when its tracker doesn't apply and ?.let(::add) drops those,
        // so the set ends up with zero to three trackers, at most one of each kind.
        return mutableSetOf<AdTracker>().apply {
            createCloseClickIgnoredAdTracker(
                showingFullscreenAdData, config, activity, wrapper,
                activityTracker, analytics, orientationInfoProvider
            )?.let(::add)
            createClickThroughIgnoredAdTracker(
                showingFullscreenAdData, config, activity, wrapper,
                activityTracker, analytics, orientationInfoProvider
            )?.let(::add)
            createBrokenRenderAdTracker(
                showingFullscreenAdData, config, activity, wrapper,
                activityTracker, analytics, orientationInfoProvider
            )?.let(::add)
        }
    }

    /**
     * Gates on ad type, enabled flag and network list in that order, and the first failing check
     * logs its reason and yields null.
     */
    private fun createCloseClickIgnoredAdTracker(
        showingFullscreenAdData: ImpressionData,
        config: SafetyConfig,
        activity: Activity,
        adWrapFrameLayout: AdWrapFrameLayout,
        activityTracker: ActivityTracker,
        analytics: AnalyticsEventConsumer,
        orientationInfoProvider: AnalyticsInfoProvider
    ): CloseClickIgnoredAdTracker? {
        // Only interstitial and rewarded have a config, and any other type maps to null and is
        // logged as unsupported below.
        val adTypeConfig: CloseClickIgnoredConfig? = when (showingFullscreenAdData.adType) {
            AdType.INTERSTITIAL -> config.closeClickIgnoredInterstitialConfig
            AdType.REWARDED -> config.closeClickIgnoredRewardedConfig
            else -> null
        }
        return when {
            adTypeConfig == null -> {
                SafetyLog.w("[AdTrackerFactory] can't create CloseClickIgnoredAdTracker: ${showingFullscreenAdData.adType} not supported")
                null
            }
            !adTypeConfig.isEnabled -> {
                SafetyLog.d("[AdTrackerFactory] can't create CloseClickIgnoredAdTracker: disabled in config")
                null
            }
            // For example, a rewarded ad from a network absent from
            // closeClickIgnoredRewardedConfig.networks gets no tracker.
            !adTypeConfig.networks.contains(showingFullscreenAdData.network) -> {
                SafetyLog.d("[AdTrackerFactory] can't create CloseClickIgnoredAdTracker: not in config adType=${showingFullscreenAdData.adType}, network=${showingFullscreenAdData.network}")
                null
            }
            else -> {
                // The logger carries the impression converted by toSafetyInfo, so its events are
                // tied to this ad, and the show time comes from the ad type's config.
                CloseClickIgnoredAdTracker(
                    activity = activity,
                    adWrapFrameLayout = adWrapFrameLayout,
                    activityTracker = activityTracker,
                    timeShowMillis = adTypeConfig.timeShowMillis,
                    closeClickIgnoredLogger = CloseClickIgnoredLoggerImpl(
                        analytics,
                        orientationInfoProvider,
                        showingFullscreenAdData.toSafetyInfo()
                    )
                )
            }
        }
    }

    /**
     * Follows the same three-step gating as the close-click creator, using the click-through
     * configs instead.
     */
    private fun createClickThroughIgnoredAdTracker(
        showingFullscreenAdData: ImpressionData,
        config: SafetyConfig,
        activity: Activity,
        adWrapFrameLayout: AdWrapFrameLayout,
        activityTracker: ActivityTracker,
        analytics: AnalyticsEventConsumer,
        orientationInfoProvider: AnalyticsInfoProvider
    ): ClickThroughIgnoredAdTracker? {
        val adTypeConfig: ClickThroughIgnoredConfig? = when (showingFullscreenAdData.adType) {
            AdType.INTERSTITIAL -> config.clickThroughIgnoredInterstitialConfig
            AdType.REWARDED -> config.clickThroughIgnoredRewardedConfig
            else -> null
        }
        return when {
            adTypeConfig == null -> {
                SafetyLog.w("[AdTrackerFactory] can't create ClickThroughIgnoredAdTracker: ${showingFullscreenAdData.adType} not supported")
                null
            }
            !adTypeConfig.isEnabled -> {
                SafetyLog.d("[AdTrackerFactory] can't create ClickThroughIgnoredAdTracker: disabled in config")
                null
            }
            !adTypeConfig.networks.contains(showingFullscreenAdData.network) -> {
                SafetyLog.d("[AdTrackerFactory] can't create ClickThroughIgnoredAdTracker: not in config adType=${showingFullscreenAdData.adType}, network=${showingFullscreenAdData.network}")
                null
            }
            else -> {
                ClickThroughIgnoredAdTracker(
                    activity = activity,
                    adLayout = adWrapFrameLayout,
                    activityTracker = activityTracker,
                    timeShowMillis = adTypeConfig.timeShowMillis,
                    logger = ClickThroughIgnoredLoggerImpl(
                        analytics,
                        orientationInfoProvider,
                        showingFullscreenAdData.toSafetyInfo()
                    )
                )
            }
        }
    }

    /**
     * Adds two gates to the shared pattern: the platform version, checked before any config
     * lookup, and the per-session limit, checked last.
     */
    private fun createBrokenRenderAdTracker(
        showingFullscreenAdData: ImpressionData,
        config: SafetyConfig,
        activity: Activity,
        adWrapFrameLayout: AdWrapFrameLayout,
        activityTracker: ActivityTracker,
        analytics: AnalyticsEventConsumer,
        orientationInfoProvider: AnalyticsInfoProvider
    ): BrokenRenderAdTracker? {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            SafetyLog.d("[AdTrackerFactory] can't create BrokenRenderAdTracker Android OS version is lower than API ${Build.VERSION_CODES.O}")
            return null
        }
        val adTypeConfig: BrokenRenderConfig? = when (showingFullscreenAdData.adType) {
            AdType.INTERSTITIAL -> config.brokenRenderInterstitialConfig
            AdType.REWARDED -> config.brokenRenderRewardedConfig
            else -> null
        }
        // Both ids are read before the when, so the comparison uses the stored value as it stood
        // before this call.
        val getSessionId = sessionTracker.session.id
        val getLastSessionId = brokenRenderAdTrackerLastSession
        return when {
            adTypeConfig == null -> {
                SafetyLog.w("[AdTrackerFactory] can't create BrokenRenderAdTracker: ${showingFullscreenAdData.adType} not supported")
                null
            }
            !adTypeConfig.isEnabled -> {
                SafetyLog.d("[AdTrackerFactory] can't create BrokenRenderAdTracker: disabled in config")
                null
            }
            !adTypeConfig.networks.contains(showingFullscreenAdData.network) -> {
                SafetyLog.d("[AdTrackerFactory] can't create BrokenRenderAdTracker: not in config adType=${showingFullscreenAdData.adType}, network=${showingFullscreenAdData.network}")
                null
            }
            // Because this comes after the config gates, a disabled or mismatched ad does not use
            // up the session; any session id equal to or below the stored one is refused.
            getSessionId <= getLastSessionId -> {
                SafetyLog.d("[AdTrackerFactory] can't create BrokenRenderAdTracker: already used on session=$getSessionId")
                null
            }
            else -> {
                // The id is recorded only on the success path, so the next request in this same
                // session is refused.
                brokenRenderAdTrackerLastSession = getSessionId
                // One saver instance is handed to both the checker and the tracker, so they work
                // on the same saver.
                val brokenRenderBitmapSaver = BrokenRenderBitmapSaver(applicationContext = activity.applicationContext)
                BrokenRenderAdTracker(
                    activity = activity,
                    adWrapFrameLayout = adWrapFrameLayout,
                    activityTracker = activityTracker,
                    timeShowMillis = adTypeConfig.timeShowMillis,
                    screenshotCreator = BrokenRenderScreenshotCreatorImpl(),
                    brokenRenderChecker = BrokenRenderChecker(brokenRenderBitmapSaver),
                    logger = BrokenRenderLoggerImpl(
                        analytics,
                        orientationInfoProvider,
                        showingFullscreenAdData.toSafetyInfo()
                    ),
                    bitmapSaver = brokenRenderBitmapSaver
                )
            }
        }
    }

    /**
     * Returns the single fullscreen impression or null. Ads of other types are ignored while
     * counting, more than one interstitial or more than one rewarded is rejected, and the xor then
     * demands exactly one of the two kinds.
     */
    private fun getShowingFullscreenAdData(showingAdDataList: List<ImpressionData>): ImpressionData? {
        val showingInterstitialAdsCount = showingAdDataList.count { it.adType == AdType.INTERSTITIAL }
        if (showingInterstitialAdsCount > 1) {
            SafetyLog.d("[AdTrackerFactory] can't get showing ad data: more than 1 inter is showing")
            return null
        }
        val showingRewardedAdsCount = showingAdDataList.count { it.adType == AdType.REWARDED }
        if (showingRewardedAdsCount > 1) {
            SafetyLog.d("[AdTrackerFactory] can't get showing ad data: more than 1 rewarded is showing")
            return null
        }
        // With inter=1 and rewarded=0, true xor false passes; with inter=1 and rewarded=1 the xor
        // is false, and with both 0 it is also false, so both are rejected.
        if (!((showingInterstitialAdsCount == 1) xor (showingRewardedAdsCount == 1))) {
            SafetyLog.d("[AdTrackerFactory] can't get showing ad data: incorrect number of showing ads, inter=$showingInterstitialAdsCount, rewarded=$showingRewardedAdsCount")
            return null
        }
        // at this point we have exactly 1 showing ad
        return showingAdDataList.first { it.adType == AdType.INTERSTITIAL || it.adType == AdType.REWARDED }
    }
}
