/*
 * Takes in analytics events, attaches service info to each, and passes them on to an aggregator
 * and to four adapters. onEvent pushes events into a queue that buffers them until the info helper
 * finishes initializing. After that, processEvents drops events that have no info, wraps the rest
 * as CustomEvent, and splits them by their gdprEvent flag into two replay queues. Every adapter
 * reads the first queue right away but reads the second only after consent is first granted. Each
 * config emission is passed to the aggregator, the server events manager and the properties
 * manager.
 */
package com.lorrafen.analytics

import android.content.Context
import com.lorrafen.Singleton
import com.lorrafen.analytics.adjust.AdjustAdapter
import com.lorrafen.analytics.aggregation.EventAggregator
import com.lorrafen.analytics.aggregation.settings.EventAggregatorSettings
import com.lorrafen.analytics.config.AnalyticsConfig
import com.lorrafen.analytics.config.AnalyticsConfigDeserializer
import com.lorrafen.analytics.csv.AnalyticsEventInfoHelper
import com.lorrafen.analytics.csv.EventInfoSettings
import com.lorrafen.analytics.ets.EtsAdapter
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventInfo
import com.lorrafen.analytics.facebook.FacebookAdapter
import com.lorrafen.analytics.firebase.FirebaseAdapter
import com.lorrafen.analytics.log.AnalyticsLog
import com.lorrafen.analytics.properties.PropertiesManager
import com.lorrafen.analytics.serverevents.ServerEventsManager
import com.lorrafen.analytics.settings.AnalyticsSettings
import com.lorrafen.config.Config
import com.lorrafen.consent.Consent
import com.lorrafen.identification.Identification
import com.lorrafen.identification.IdentificationApi
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolder
import com.lorrafen.web.ConnectionManager
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.UnicastSubject
import kotlin.jvm.JvmStatic

@Singleton
class AnalyticsManager private constructor(context: Context) : AnalyticsEventConsumer {

    companion object : ModuleHolder<AnalyticsManager, Context>({ AnalyticsManager(it) }) {

        @JvmStatic
        override fun getInstance(): AnalyticsManager = super.getInstance()

        @JvmStatic
        override fun init(arg: Context): AnalyticsManager = super.init(arg)
    }

    override val name: String = "modules-analytics"

    /**
     * Events queue.
     * Accepts events without additional info.
     */
    private val eventQueue: UnicastSubject<Event> = UnicastSubject.create(50)

    /**
     * Events queue before adapters.
     * All events here are processed, provided with additional info and ready to send.
     */
    private val gdprEventQueue: ReplaySubject<CustomEvent> = ReplaySubject.createWithSize(50)

    /**
     * Non-GDPR events, delivered to adapters only after consent is given.
     */
    private val filteredEventQueue: ReplaySubject<CustomEvent> = ReplaySubject.createWithSize(50)

    /**
     * One settings object is cast to both EventInfoSettings and EventAggregatorSettings, so the
     * info helper and the aggregator share its state.
     */
    private val settings: AnalyticsSettings = AnalyticsSettings(context)
    private val analytics: Analytics = Analytics.getInstance()
    private val infoHelper: AnalyticsEventInfoHelper = AnalyticsEventInfoHelper(
        context,
        Lifecycle.getInstance().sessionTracker,
        Identification.getInstance() as IdentificationApi,
        settings as EventInfoSettings
    )

    private val adjustAdapter: AdjustAdapter = AdjustAdapter(context)
    /**
     * registerAdapters subscribes each adapter to both queues, and hasService filters events by
     * the adapter's name.
     */
    private val adapters: Set<AnalyticsAdapter> = setOf(
        adjustAdapter,
        EtsAdapter(context),
        FirebaseAdapter(context),
        FacebookAdapter(context)
    )

    private val aggregator: EventAggregator
    private val serverEventsManager: ServerEventsManager
    private val propertiesManager: PropertiesManager

    init {
        // Aggregated output goes to the Analytics instance as the event consumer, not straight to
        // the adapters here.
        aggregator = EventAggregator(
            connectionManager = ConnectionManager.getInstance(context),
            sessionTracker = Lifecycle.getInstance().sessionTracker,
            settings = settings as EventAggregatorSettings,
            eventConsumer = analytics as AnalyticsEventConsumer,
            aggregatorInfoSubject = infoHelper.aggregatorEventsSubject
        )

        serverEventsManager = ServerEventsManager(
            context = context,
            connectionManager = ConnectionManager.getInstance(context),
            consent = Consent.getInstance(),
            sessionTracker = Lifecycle.getInstance().sessionTracker,
            identification = Identification.getInstance(),
            analytics = analytics
        )

        propertiesManager = PropertiesManager(
            context = context,
            analyticsApi = analytics as AnalyticsApi
        )

        // Each config is applied to all three components before it is logged; onErrorComplete
        // turns an error into completion, so after a failure the stream ends quietly and no
        // further updates arrive.
        Config.getInstance().asConfigObservable(AnalyticsConfig::class.java, AnalyticsConfigDeserializer())
            .doOnNext {
                aggregator.setConfig(it.aggregatorConfig)
                serverEventsManager.setConfig(it.serverEventsConfig)
                propertiesManager.config = it.propertiesConfig
            }
            .doOnNext { AnalyticsLog.v("Config updated: $it") }
            .doOnError { AnalyticsLog.w("Error on config update", it) }
            .ignoreElements()
            .onErrorComplete()
            .subscribe()

        //after info is provided, start processing events
        infoHelper.initCompletable
            .doOnComplete { processEvents() }
            .doOnError {
                AnalyticsLog.e("Unable to initialize $name", it)
                // Putting eventQueue into an error state means processEvents never subscribes, so
                // buffered and later events are never delivered.
                eventQueue.onError(it)
            }
            .subscribe()

        adapters.forEach { registerAdapters(it) }
    }

    override fun onEvent(event: Event) {
        // Subjects need serialized onNext calls, so the lock keeps concurrent callers from
        // emitting at the same time.
        synchronized(eventQueue) {
            // UnicastSubject holds events until its single subscriber in processEvents attaches,
            // and 50 is only a capacity hint, not a limit.
            eventQueue.onNext(event)
        }
    }

    private fun processEvents() {
        // Enrichment and routing run on the computation scheduler, away from the thread that
        // called onEvent.
        eventQueue.observeOn(Schedulers.computation())
            .filter {
                //filter out events, that requires info
                val result = infoHelper.existsFor(it.name) || it is EventInfo

                // For example, an event whose name has no helper info and which is not itself an
                // EventInfo is logged here and dropped.
                if (!result) {
                    AnalyticsLog.e("Unable to send event without service info: $it")
                }
                result
            }
            .map {
                //adding missing event info
                val eventInfo = infoHelper.getFor(it.name)
                // Helper info takes precedence even over an event that is already a CustomEvent,
                // and a plain EventInfo event is used as its own info.
                when {
                    eventInfo != null -> CustomEvent(it, eventInfo)
                    it is CustomEvent -> it
                    else -> CustomEvent(it, it as EventInfo)
                }
            }
            .doOnNext {
                AnalyticsLog.v("Processed event: $it")

                //processing event by aggregator
                if (it.aggregate) {
                    // An aggregated event is still passed on to one of the queues as well.
                    aggregator.onEvent(it)
                }

                if (it.gdprEvent) {
                    gdprEventQueue.onNext(it)
                } else {
                    // filteredEventQueue replays at most its last 50 events, so if 70 non-GDPR
                    // events arrive before consent, each adapter receives only the last 50.
                    filteredEventQueue.onNext(it)
                }
            }
            .subscribe()
    }

    private fun registerAdapters(analyticsAdapter: AnalyticsAdapter) {
        // GDPR events reach the adapters whether or not consent has been given.
        gdprEventQueue
            .observeOn(Schedulers.computation())
            .filter { it.hasService(analyticsAdapter.name) }
            .doOnNext { analyticsAdapter.onEvent(it) }
            .doOnError { AnalyticsLog.e(it.message.orEmpty(), it) }
            .subscribe()

        // take(1) reacts only to the first true consent value, and later consent changes are not
        // observed by this chain.
        Consent.asConsentObservable()
            .filter { it }
            .take(1)
            .ignoreElements()
            .andThen(filteredEventQueue)
            .observeOn(Schedulers.computation())
            .filter { it.hasService(analyticsAdapter.name) }
            .doOnNext { analyticsAdapter.onEvent(it) }
            .doOnError { AnalyticsLog.e(it.message.orEmpty(), it) }
            .subscribe()
    }
}
