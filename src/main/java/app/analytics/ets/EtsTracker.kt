/*
 * Assembles the ETS event pipeline in one constructor pass. A Room database's event DAO is wrapped
 * with batch counting, and events are serialized with Gson configured to handle Bundles. Both feed
 * an EventRepository that also receives the consent manager. An EventController is built from the
 * factory, the repository and a fixed list of parameter enrichers, and it is given
 * initializedState, which the adapter waits on before reporting readiness. Immediate, batch and
 * cleanup managers are then built around the same factory, repository and session tracker. The
 * sender is reused from EtsSingletons when already set.
 */
package app.analytics.ets

import analytics.events.BatchEventManager
import analytics.events.CleanUpOutdatedEventController
import analytics.events.EventController
import analytics.events.ImmediateEventManager
import analytics.events2.BatchCountTracker
import analytics.events2.CountingEventDao
import android.content.Context
import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.room.Room
import app.ads.AdIdentityManager
import app.analytics.ets.di.EtsSingletons
import app.analytics.ets.factory.CustomEventFactory
import app.analytics.ets.id.EventIdProvider
import app.analytics.ets.migration.EtsMigrations
import app.analytics.ets.serialization.EventSerializer
import ac.ContextHolder
import app.analytics.ets.tracking.EventRepository
import app.analytics.events.AdjustParamsEnricher
import app.analytics.events.DeviceInfoProvider
import app.analytics.events.DeviceParamsEnricher
import app.analytics.events.EventParamsEnricher
import app.analytics.events.EventParamsOptimizer
import app.analytics.events.UserIdParamsEnricher
import app.callbacks2.EtsConfig
import app.callbacks2.EtsEventSender
import app.config.RemoteConfigManager
import app.gdpr.ConsentManager
import app.lifecycle.AppLifecycle
import app.network.ConnectionObserver
import app.time.TimeProvider
import app.utils.obtainPreferences
import com.adjust.sdk.ActivityStateProviderImpl
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.logging.Level

/**
 * Marked for worker-thread use. appId is passed on only to EtsEventSender and EtsConfig.
 */
internal class EtsTracker @WorkerThread constructor(context: Context, appId: String) {

    /**
     * Starts false and is handed to EventController. Callers watch it to learn when events can
     * flow.
     */
    val initializedState = MutableStateFlow(false)
    val eventController: EventController

    init {
        val singletons = EtsSingletons.instance
        val tsHolder = ContextHolder(context)

        val preferences = obtainPreferences(context, "com.lorrafen.analytics.ets.SETTINGS")
        // Settings migration runs on the IO scheduler without blocking the constructor. onMigrated
        // runs only when migrate completes, and an error skips it silently.
        Completable.fromAction { tsHolder.migrate(preferences) }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {},
                onComplete = { tsHolder.onMigrated(preferences) }
            )
        val consentEvents = ConsentManager.instanceHolder.get()

        // Room opens the file on first DAO access and applies EtsMigrations.migration when it
        // finds an older schema.
        val db = Room.databaseBuilder(context, EtsDatabase::class.java, "easy_analytics_ets.db")
            .addMigrations(EtsMigrations.migration)
            .build()
        val eventDaoBase = db.getEventDao()
        val batchCount = BatchCountTracker(eventDaoBase)
        // The repository gets this counting wrapper rather than the bare DAO; its
        // BatchCountTracker observes the same underlying DAO.
        val batchCountTracker = CountingEventDao(eventDaoBase, batchCount)
        // Registering BundleSerializer makes event payload bundles go through it instead of Gson's
        // default reflection.
        val parser: Gson = GsonBuilder()
            .registerTypeAdapter(Bundle::class.java, BundleSerializer())
            .create()
        val serializer = EventSerializer(parser)
        val configSource = RemoteConfigManager.instanceHolder.get()
        val idProvider = EventIdProvider()
        val etsLogger = singletons.logger
        val customEventFactory = CustomEventFactory(configSource, idProvider, etsLogger)
        val ctx = DeviceInfoProvider(context)
        // Looks up the shared sender first. If none exists, this creates one and stores it so
        // later lookups return that instance.
        val sender = EtsSingletons.sender
            ?: EtsEventSender(context, appId, ConnectionObserver.instanceHolder.get(context), customEventFactory, singletons.logger)
                .also { EtsSingletons.sender = it }
        val etsSender = EtsSingletons.sender
            ?: EtsEventSender(context, appId, ConnectionObserver.instanceHolder.get(context), customEventFactory, singletons.logger)
                .also { EtsSingletons.sender = it }
        val etsConfig = EtsConfig(appId, ctx, etsSender)
        val eventRepository = EventRepository(batchCountTracker, serializer, etsConfig, consentEvents, singletons.logger)
        val timeProvider = TimeProvider()
        val sessionTracker = AppLifecycle.instanceHolder.get().getSessionTracker()
        val etsGdpr = AdIdentityManager.instanceHolder.get()
        val deviceParamsEnricher = DeviceParamsEnricher(sender, ctx)
        val activityState = ActivityStateProviderImpl(logger = etsLogger)
        val adjustParamsEnricher = AdjustParamsEnricher(consentEvents, activityState)
        val userParamsEnricher = UserIdParamsEnricher()
        val userIdProvider = etsGdpr.userIdProvider
        // Seeded with the current user ID and kept current by the subscription below. The
        // advertising ID is filled in only once advertisingIdChanges emits.
        userParamsEnricher.externalUserId = userIdProvider.getUserId()
        userIdProvider.storage.settings.observeUserId()
            .subscribeBy(onNext = { userParamsEnricher.externalUserId = it })
        etsGdpr.advertisingIdChanges
            .subscribeBy(onNext = { userParamsEnricher.advertisingId = it })
        val eventParamsEnricher: List<EventParamsEnricher> =
            listOf(deviceParamsEnricher, adjustParamsEnricher, userParamsEnricher, EventParamsOptimizer(customEventFactory))
        val eventController1 = EventController(
            customEventFactory,
            consentEvents,
            eventRepository,
            eventParamsEnricher,
            singletons.logger,
            initializedState
        )
        // The controller is stored on the singletons before the managers are built, and the
        // eventController field is read back from there at the end.
        singletons.registerEventController = eventController1
        ImmediateEventManager(customEventFactory, eventController1, eventRepository, etsLogger)
        BatchEventManager(customEventFactory, consentEvents, eventRepository, sessionTracker, sender, etsGdpr, singletons.logger)
        CleanUpOutdatedEventController(customEventFactory, sessionTracker, eventRepository, timeProvider, singletons.logger)

        if (etsLogger.isEnabled) {
            etsLogger.delegate.log(Level.INFO, "initialization finished")
        }
        eventController = singletons.registerEventController
    }
}
