/*
 * Gathers the app-wide services the ads module needs into one holder passed to
 * AdsModuleInitializer, which reads these properties as it builds trackers, analytics and the
 * banner, interstitial and rewarded controllers.
 */
package app.ads.wiring

import activity.ActivityTracker
import app.ads.utils.AdApplicationTracker
import android.app.Application
import appstate.AppStateProvider
import common.TimeProvider
import connection.ConnectionManager
import consent.ConsentProvider
import events.EventLogger
import lifecycle.LifecycleTracker
import app.metrics.MetricsProvider
import metricsholder.MetricsApi
import session.NewSessionTracker
import session.SessionRelayTracker
import sessiontracker.SessionTracker
import settings.AdsSettings
import useractivity.UserActivityProvider
import watcher.AppStateWatcher

/**
 * Every property is a read-only val fixed at construction; application serves both as the Context
 * for resources and as the Application handed to BranchingConsumer.
 */
class AppDependencies(
    val application: Application,
    val adsSettings: AdsSettings,
    val connectionManager: ConnectionManager,
    val applicationTracker: AdApplicationTracker,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val newSessionTracker: NewSessionTracker,
    val consentProvider: ConsentProvider,
    val appStateWatcher: AppStateWatcher,
    val timeProvider: TimeProvider,
    val appStateProvider: AppStateProvider,
    val eventLogger: EventLogger,
    val userActivityProvider: UserActivityProvider,
    val lifecycleTracker: LifecycleTracker,
    val sessionRelayTracker: SessionRelayTracker,
    val metricsApi: MetricsApi,
    val metricsProvider: MetricsProvider,
)
