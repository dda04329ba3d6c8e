/*
 * Builds the analytics stack for an AdsManager when run() is called. It reads the dependencies the
 * owner holds, builds info providers from them, and starts background collectors that copy
 * application, activity and external-param updates into shared holders. It sends an ad_app_update
 * event when the stored app version differs from the installed one. Finally it packs the providers
 * into AnalyticsDependencies, stores the resulting controller on the owner, sets the analytics
 * status to 2 and launches AnalyticsInitTask on the analytics work scope.
 */
package com.lorrafen.ads

import app.analytics2.AnalyticsManager
import appinfo.AppInfoProvider
import appsession.AppSessionInfo
import appsession.AppSessionState
import appstate.ActivityStateCollector
import appstate.ActivityStateFlow
import appstate.ApplicationStateCollector
import appstate.ApplicationStateFlow
import appstate.LifecycleStateHolder
import batching.BatchSessionCounter
import batching.BatchSessionState
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import com.lorrafen.analytics.event.AnalyticsEvent
import commoninfo.CommonInfoProvider
import coroutines.ParamsScopes
import deps.AnalyticsDependencies
import deviceinfo.DeviceInfo
import deviceinfo.NetworkInfo
import extparams.ExternalParamsCollector
import extparams.ExternalParamsHolder
import install.InstallInfo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import options.ReaderOptions
import revenue.AdRevenueInfo
import scopes.AnalyticsScopes
import stateinfo.ForegroundInfoSource
import stateinfo.LifecycleInfoSource
import utils.ContextUtils

class AdsManagerInitializer(
    val owner: AdsManager
) : uu.a_2 {

    override fun run() {
        val ownerRead = owner
        val context = ownerRead.dependencies().context

        val config = ownerRead.dependencies().config
        val appSessionClock = ownerRead.dependencies().appSessionClock

        val analytics = AnalyticsManager

        val applicationTracker = ownerRead.dependencies().applicationTracker
        val activityTracker = ownerRead.dependencies().activityTracker

        val sessionTracker = ownerRead.dependencies().sessionTracker

        val newSessionTracker = ownerRead.dependencies().newSessionTracker

        val factors = ownerRead.dependencies().factors

        val storage = ownerRead.dependencies().storage

        val consentManager = ownerRead.dependencies().consentManager
        val timeSource = ownerRead.dependencies().timeSource

        // toList copies the modules present at this moment, so modules added later are not seen by
        // CommonInfoProvider or BatchSessionCounter.
        val moduleList = ownerRead.modules.values.toList()

        val contentResolver = context.contentResolver
        val appInfo = AppInfoProvider(
            applicationTracker,
            contentResolver,
            ReaderOptions(3)
        )

        val appSession = AppSessionInfo(sessionTracker, storage, AppSessionState())

        val lifecycleState = LifecycleStateHolder()

        // Application and activity updates both write into the same LifecycleStateHolder, which
        // foregroundInfo, lifecycleInfo and the analytics dependencies later read. launchIn starts
        // each collector in the work scope and returns at once, so run() does not wait for any
        // emission.
        ApplicationStateFlow(applicationTracker.asFlow(true))
            .onEach(ApplicationStateCollector(lifecycleState, null))
            .launchIn(AnalyticsScopes.workScope)

        ActivityStateFlow(activityTracker.asFlow(102))
            .onEach(ActivityStateCollector(lifecycleState, null))
            .launchIn(AnalyticsScopes.workScope)

        val installInfo = InstallInfo(context)
        val networkInfo = NetworkInfo(context)
        // Only the consent state's current value is passed on, not the state itself.
        val consent = consentManager.state().value

        val externalParams = ExternalParamsHolder()
        // The holder is given an empty map before its collector starts, so it already has a value
        // before factors first emits.
        externalParams.params = emptyMap()
        factors.asFlow()
            .onEach(ExternalParamsCollector(externalParams, null))
            .launchIn(ParamsScopes.workScope)

        val foregroundInfo = ForegroundInfoSource(lifecycleState)
        val device = DeviceInfo(context)

        val commonInfo = CommonInfoProvider(
            networkInfo,
            consent,
            externalParams,
            installInfo,
            sessionTracker,
            newSessionTracker,
            foregroundInfo,
            activityTracker,
            moduleList,
            storage,
            appSessionClock,
            device
        )

        val lifecycleInfo = LifecycleInfoSource(lifecycleState)

        val batchSessionState = BatchSessionState(lifecycleInfo, installInfo, timeSource)

        val batchSessionCounter = BatchSessionCounter(
            config,
            applicationTracker,
            moduleList,
            storage,
            batchSessionState,
            appSessionClock,
            timeSource
        )

        val adRevenue = AdRevenueInfo()

        // Example: stored "1.2" and installed "1.3" send an event with old_app_version "1.2" and
        // app_version "1.3". Stored null on the first session sends nothing, and the installed
        // version is still stored below.
        val initialAppVersion = storage.lastAppVersion
        val appVersion = ContextUtils.getAppVersion(context)
        if (initialAppVersion != appVersion) {
            val session = sessionTracker.getSession()
            // Skip the update event on a fresh install
            if (initialAppVersion != null || session.id != session.firstId) {
                // A null stored version only gets this far when the session is not the first one,
                // and it is sent as an empty string.
                val oldAppVersion = initialAppVersion ?: ""
                val appUpdateEvent = AnalyticsEvent.Builder("ad_app_update")
                // putValue takes the value first and the key second.
                appUpdateEvent.putValue(oldAppVersion, "old_app_version")
                appUpdateEvent.putValue(appVersion, "app_version")
                analytics.send(appUpdateEvent.build())
            }
            // This runs whether or not an event was sent. Later launches compare against this
            // version, so one version change is reported at most once.
            storage.lastAppVersion = appVersion
        }

        val analyticsDependencies = AnalyticsDependencies(
            appInfo,
            appSession,
            adRevenue,
            lifecycleState,
            commonInfo,
            batchSessionCounter
        )

        // The controller is stored before the status becomes 2 and before AnalyticsInitTask is
        // launched.
        ownerRead.analyticsController = AnalyticsControllerImpl(analyticsDependencies)
        ownerRead.analyticsInitStatus = 2
        AnalyticsScopes.workScope.launch(block = AnalyticsInitTask(ownerRead, null))
    }
}
