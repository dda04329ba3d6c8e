/*
 * A one-shot, synchronized setup of the app's modules that runs only in the main process. It
 * installs a global RxJava error handler and registers a startup listener. It then builds shared
 * session trackers for the events module and two collectors launched in AppScopes.defaultScope.
 * Next it wires config, trackers and consent, with Firebase init gated on consent, sets the
 * analytics delegates and creates the remaining singleton modules. The initialized flag is set
 * only at the end, so a call that throws leaves it false, and a later call repeats every step from
 * the top.
 */
package app.init

import app.analytics2.EasyAnalytics as AnalyticsController
import app.ads.AdIdentityManager
import app.analytics2.AnalyticsManager
import app.callbacks.ConsumerAdapter
import androidx.room.i
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import consent.manager.ConsentManager
import firebaseinit.FirebaseInitAction
import io.reactivex.rxjava3.schedulers.Schedulers
import app.config.Config as ConfigModule
import app.config.ConfigManager as ConfigModulesApi
import android.content.Context
import appset.AppSetIdSource
import com.lorrafen.battery.BatteryManager
import com.lorrafen.fcm.FcmModule
import diagnostics.DiagnosticsManager
import events.IntentDispatcher
import eventsconfig.EventsConfig
import eventsmodule.EventsModule
import eventstorage.EventStorage
import features.FeatureModule
import initevents.InitStartEventCollector
import lifecycle.sessionrelay.AppForegroundTracker
import lifecycle.sessionrelay.HeartbeatEventHandler
import lifecycle.sessionrelay.HeartbeatSessionTrackerImpl
import lifecycle.sessionrelay.NewSessionTrackerImpl
import lifecycle.sessionrelay.SessionRelayFlow
import lifecycle.sessionrelay.SessionStartHandler
import lifecycle.sessionrelay.SessionStartTracker
import mappers.IndexedMapper
import metrics.MetricsModule
import monitoring.Monitor
import reporting.ReportManager
import app.coroutines2.AppScopes
import sessioninfo.SessionInfoProvider
import sessionlog.SessionLog
import startup.StartupCallback
import startup.StartupModule
import trackers.TrackersModule
import tracking.TrackingManager
import tracking.TrackingModule

object SdkInitializer {
    @Volatile
    private var initialized: Boolean = false

    @Synchronized
    fun initialize(context: Context) {
        // @Synchronized makes concurrent callers wait, and the second one then sees initialized
        // and returns. The process check also covers callers other than BaseApplication.
        if (initialized || BaseApplication.processChecker.isMainProcess(context).not()) {
            return
        }

        // A handler installed earlier is kept; one is set only when none exists.
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler(ConsumerAdapter<Throwable>(i(context, 4), 0))
        }

        IntentDispatcher.listeners.add(StartupCallback())

        // Called for its side effect: constructing the manager starts the cached advertising info
        // fetch.
        AdIdentityManager.getInstance(context)
        val appSetId = AppSetIdSource()
        val infoProvider = SessionInfoProvider(context, appSetId)
        val appForegroundTracker = AppForegroundTracker(context)
        // This one sessionTracker feeds the start tracker, the new-session tracker and the
        // heartbeat handler below. infoProvider and appSetId are likewise shared with
        // EventsModule.
        val sessionTracker = HeartbeatSessionTrackerImpl(infoProvider, appForegroundTracker)
        val sessionStartTracker = SessionStartTracker(sessionTracker)
        val sessionTracker2 = NewSessionTrackerImpl(infoProvider, sessionTracker, appForegroundTracker)
        val initStartEventCollector = InitStartEventCollector(context, infoProvider)

        EventsModule.getInstance(
                EventsModule.Params(context, appSetId, EventsConfig(), EventStorage(context, appSetId), infoProvider, sessionStartTracker, sessionTracker2, initStartEventCollector)
        )

        val counterFlow = infoProvider.getCounterFlow()
        val heartbeatHandler = HeartbeatEventHandler(sessionTracker, null)
        val scope = AppScopes.defaultScope
        // Collection runs in AppScopes.defaultScope, so it lives beyond this call.
        vw.k_2.p(vw.c1_2(heartbeatHandler, counterFlow), scope)

        TrackingModule.getInstance(context)

        // The cast throws ClassCastException if the Config instance is not a ConfigManager.
        val configModules = ConfigModule.getInstance(context) as ConfigModulesApi
        val relayFlow = SessionRelayFlow(configModules, IndexedMapper(4), SessionLog.log)
        // sessionStartHandler shares sessionStartTracker with EventsModule and is fed by
        // relayFlow, which is built from the config modules.
        val sessionStartHandler = SessionStartHandler(sessionStartTracker, null)
        vw.k_2.p(vw.c1_2(sessionStartHandler, relayFlow), scope)

        // Consent manager
        val consentManager = ConsentManager.getInstance(context)
        // The consent screens' entry point (ConsentActivity reads it)
        u7.Consent.initialize(consentManager, util.ResourceProvider(context.applicationContext))

        val trackers = TrackersModule.getInstance(context)
        // The trackers' observer and callback are registered only after both the config and
        // trackers modules exist.
        configModules.setObserver(trackers.getObserver())
        configModules.addCallback(trackers.getCallback())

        // Only consent states that allow Firebase pass the filter
        val firebaseConsent = consentManager.getConsentObservable().filter { AnalyticsHandler(0)(it) as Boolean }
        val applicationContext = context.applicationContext
        // Each consent state that passes the filter reaches the FirebaseInitAction-based consumer
        // on a computation thread.
        firebaseConsent.observeOn(Schedulers.computation())
                .subscribe(ConsumerAdapter(FirebaseInitAction(applicationContext, 1), 1))

        FcmModule.getInstance(context)
        val analytics = AnalyticsController.getInstance(context)
        MetricsModule.getInstance(context)
        // One analytics instance serves as both delegates and as the event subscriber, so it has
        // to be created first.
        AnalyticsManager.mlDelegate = analytics
        AnalyticsManager.adjustDelegate = analytics
        AnalyticsManager.subscribeEvents(analytics)

        // These modules are created in this order for their side effects, and their return values
        // are not kept.
        TrackingManager.getInstance(context)
        FeatureModule.getInstance(context)
        BatteryManager.init(context)
        StartupModule.getInstance(context)
        Monitor.getInstance(context)
        ReportManager.getInstance(context)
        DiagnosticsManager.getInstance(context)
        // Left out until analytics.ConsumerWrapper and adapters.IndexedFunction are in:
        // AdIdentityManager.requireInstance().firebaseIdFlow.s(ConsumerWrapper(IndexedFunction(2), 2))
        // Reached only after every step above completes without throwing.
        initialized = true
    }
}
