package com.lorrafen.analytics.ets

import android.app.Application
import android.os.Bundle
import androidx.room.Room
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.lorrafen.analytics.ets.config.EtsConfig
import com.lorrafen.analytics.ets.config.EtsConfigImpl
import com.lorrafen.analytics.ets.config.EtsConfigManager
import com.lorrafen.analytics.ets.config.EtsConfigManagerImpl
import com.lorrafen.analytics.ets.config.ets.EtsConfigDeserializer
import com.lorrafen.config.ConfigApi
import com.google.gson.JsonDeserializer
import java.lang.reflect.Type
import com.lorrafen.analytics.ets.controller.ImmediateSendEventControllerImpl
import com.lorrafen.analytics.ets.controller.RegisterEventControllerImpl
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.db.EtsEventDatabaseMapperImpl
import com.lorrafen.analytics.ets.db.dao.BatchEventCountControllerImpl
import com.lorrafen.analytics.ets.db.dao.InMemCountEventsDao
import com.lorrafen.analytics.ets.domain.EtsEvent
import com.lorrafen.analytics.ets.domain.EventRepositoryImpl
import com.lorrafen.analytics.ets.log.EtsTrackerLog
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.lorrafen.analytics.ets.utils.DeviceInfoProvider
import com.lorrafen.analytics.ets.web.EtsConnectionManager
import com.lorrafen.analytics.ets.web.EtsConnectionManagerImpl
import com.lorrafen.analytics.ets.web.ets.hostUrlOverride
import com.lorrafen.web.ConnectionManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.zip.GZIPInputStream
import com.lorrafen.analytics.ets.web.RequestManagerImpl
import com.lorrafen.analytics.ets.web.WebRequest
import com.lorrafen.analytics.ets.web.ets.EtsEventDboSerializer
import com.lorrafen.analytics.ets.controller.BatchSendEventControllerImpl
import com.lorrafen.analytics.ets.controller.CleanUpOutdatedEventControllerImpl
import com.lorrafen.analytics.ets.utils.SchedulersProvider
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.TestIds
import com.lorrafen.utils.TestSessions
import io.reactivex.Observable
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EtsEventQueueTest {

    /** The network end of the queue: records each request and answers with [result]. */
    private class RecordingConnection : EtsConnectionManager {
        val requests = ArrayList<WebRequest>()
        var result = 0
        override val connectionType = "wifi"
        val serverAvailable: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
        override fun isServerAvailable() = serverAvailable.value == true
        override fun asConnectivityObservable(): Observable<Boolean> = Observable.just(true)
        override fun asServerAvailabilityObservable(): Observable<Boolean> = serverAvailable
        override fun sendRequest(request: WebRequest): Int {
            requests.add(request)
            return result
        }
    }

    private class Device(override var adjustId: String?) : DeviceInfoProvider {
        override val appVersionName = "1.0"
        override val appVersionRaw = "1.0.1"
        override val locale = "en-US"
        override val platform = "android"
        override val osVersion = "15"
        override val timeZone = "UTC+00:00"
    }

    private class ConfigManager(enabled: Boolean) : EtsConfigManager {
        val subject: BehaviorSubject<EtsConfig> = BehaviorSubject.createDefault(configOf(enabled))
        override fun getConfig(): EtsConfig = subject.value!!
        override fun asConfigObservable(): Observable<EtsConfig> = subject
        override fun asConfigEnabledObservable(): Observable<Boolean> =
            subject.map { it.isEnabled }.distinctUntilChanged()
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: EtsDatabase
    private lateinit var dao: InMemCountEventsDao
    private val connection = RecordingConnection()
    private val device = Device("adjust-1")
    private lateinit var repository: EventRepositoryImpl

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        db = Room.databaseBuilder(app, EtsDatabase::class.java, "easy_analytics_ets.db")
            .allowMainThreadQueries()
            .build()
        val internal = db.eventsDaoInternal()
        dao = InMemCountEventsDao(
            internal,
            BatchEventCountControllerImpl(internal, true, Schedulers.trampoline()),
            BatchEventCountControllerImpl(internal, false, Schedulers.trampoline())
        )
        val gson = GsonBuilder().registerTypeAdapter(Bundle::class.java, BundleSerializer()).create()
        repository = EventRepositoryImpl(
            dao,
            EtsEventDatabaseMapperImpl(gson),
            RequestManagerImpl("app-1", device, connection),
            EtsTrackerLog
        )
    }

    @After
    fun tearDown() {
        db.close()
        RxJavaPlugins.reset()
    }

    private fun event(name: String, time: Long = 1000L, immediate: Boolean = false, ad: Boolean = false) =
        EtsEvent(name, Bundle().apply { putString("level", "3") }, time, immediate, ad)

    private fun count(isAd: Boolean) = repository.observeEventCount(isAd).blockingFirst()

    @Test
    fun storedEventsAreSentInBatchesOfTheirKindAndRemovedAfterSuccess() {
        repository.addEvent(event("a"))
        repository.addEvent(event("b"))
        repository.addEvent(event("c"))
        repository.addEvent(event("ad", ad = true))
        assertEquals(3L, count(false))
        assertEquals(1L, count(true))

        // A full batch returns 0 (more may wait), the short last one 5 (nothing left).
        assertEquals(0, repository.triggerBatchSend(2, false))
        assertEquals(5, repository.triggerBatchSend(2, false))
        assertEquals(5, repository.triggerBatchSend(2, false))

        assertEquals(2, connection.requests.size)
        val first = connection.requests[0] as WebRequest.BatchEvent
        assertEquals("adjust-1", first.adid)
        assertEquals("app-1", first.appId)
        assertEquals(listOf("a", "b"), first.events.map { it.name })
        val body = JsonParser.parseString(EtsEventDboSerializer().serialize(first.events)).asJsonArray
        val sent = body[0].asJsonObject
        assertEquals("a", sent["tname"].asString)
        assertEquals(1000L, sent["ttime"].asLong)
        assertEquals("3", sent["payload"].asJsonObject["level"].asString)

        assertEquals(0L, count(false))
        assertEquals(listOf("ad"), dao.getAllEvents().map { it.name })
    }

    @Test
    fun withoutAnAdjustIdNothingIsSentAndTheEventsStay() {
        repository.addEvent(event("a"))
        device.adjustId = null
        assertEquals(1, repository.triggerBatchSend(10, false))
        assertTrue(connection.requests.isEmpty())
        assertEquals(1L, count(false))
        assertEquals(1, dao.getAllEvents().size)
    }

    @Test
    fun immediateEventIsRemovedAfterSuccessAndJoinsTheBatchAfterFailure() {
        val sentId = repository.addEvent(event("now", immediate = true))
        assertEquals(0L, count(false))
        assertEquals(0, repository.triggerImmediateSend(sentId))
        assertTrue(dao.getAllEvents().isEmpty())
        assertEquals("now", (connection.requests[0] as WebRequest.SingleEvent).event.name)

        val failedId = repository.addEvent(event("later", immediate = true))
        connection.result = 4
        assertEquals(4, repository.triggerImmediateSend(failedId))
        assertFalse(dao.getEvent(failedId).isImmediate)
        assertEquals(1L, count(false))

        // A batch event is not sent as an immediate one.
        assertEquals(-1, repository.triggerImmediateSend(failedId))
        assertEquals(2, connection.requests.size)
    }

    @Test
    fun outdatedEventsAreCleanedUp() {
        repository.addEvent(event("old", time = 100L))
        repository.addEvent(event("old-ad", time = 100L, ad = true))
        repository.addEvent(event("new", time = 5000L))
        assertEquals(2, repository.deleteOutdatedEvents(1000L))
        assertEquals(listOf("new"), dao.getAllEvents().map { it.name })
        assertEquals(1L, count(false))
        assertEquals(0L, count(true))
    }

    @Test
    fun registeredEventGetsSystemParamsIsStoredAndAnImmediateOneIsSentAtOnce() {
        val config = ConfigManager(enabled = true)
        val register = RegisterEventControllerImpl(
            config,
            repository,
            listOf(
                com.lorrafen.analytics.ets.utils.SystemEventParamsAppenderImpl(connection, device)
            ),
            EtsTrackerLog
        )
        ImmediateSendEventControllerImpl(config, register, repository, EtsTrackerLog)

        register.registerEvent(event("batch"))
        register.registerEvent(event("instant", immediate = true))

        assertEquals(listOf("batch"), dao.getAllEvents().map { it.name })
        val single = connection.requests.single() as WebRequest.SingleEvent
        assertEquals("instant", single.event.name)
        val payload = JsonParser.parseString(single.event.payloadText).asJsonObject
        assertEquals("wifi", payload["connection_type"].asString)
        assertEquals("1.0.1", payload["app_version_raw"].asString)
        assertEquals("3", payload["level"].asString)
    }

    @Test
    fun disabledConfigRejectsEventsAndDropsTheStoredOnes() {
        val config = ConfigManager(enabled = true)
        val register = RegisterEventControllerImpl(config, repository, emptyList(), EtsTrackerLog)
        register.registerEvent(event("kept"))
        assertEquals(1, dao.getAllEvents().size)

        config.subject.onNext(configOf(false))
        register.registerEvent(event("rejected"))
        assertTrue(dao.getAllEvents().isEmpty())
        assertEquals(0L, count(false))
    }

    @Test
    fun immediateEventsLeftFromTheLastRunBecomeBatchEventsOnStart() {
        repository.addEvent(event("left", immediate = true))
        val config = ConfigManager(enabled = true)
        val register = RegisterEventControllerImpl(config, repository, emptyList(), EtsTrackerLog)
        ImmediateSendEventControllerImpl(config, register, repository, EtsTrackerLog)
        assertEquals(1L, count(false))
        assertTrue(connection.requests.isEmpty())
    }

    private fun batchController(config: ConfigManager, sessions: TestSessions, timers: TestScheduler, isAd: Boolean) =
        BatchSendEventControllerImpl(
            config, repository, sessions, connection, TestIds(adjustId = "adjust-1"), isAd, EtsTrackerLog,
            object : SchedulersProvider {
                override val sendBatchScheduler = Schedulers.trampoline()
                override val timerTriggerScheduler = timers
                override val delayBackgroundTriggerScheduler = timers
            }
        )

    @Test
    fun batchControllerSendsItsKindOnTheTimerAndInBackground() {
        val timers = TestScheduler()
        val sessions = TestSessions(101)
        repository.addEvent(event("a"))
        repository.addEvent(event("ad", ad = true))
        batchController(ConfigManager(enabled = true), sessions, timers, isAd = false)

        timers.advanceTimeBy(59, TimeUnit.SECONDS)
        assertTrue(connection.requests.isEmpty())
        timers.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(listOf("a"), (connection.requests.single() as WebRequest.BatchEvent).events.map { it.name })

        // Going to the background sends what is stored one second later, without the timer.
        repository.addEvent(event("b"))
        sessions.state.onNext(102)
        timers.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(listOf("b"), (connection.requests[1] as WebRequest.BatchEvent).events.map { it.name })
        assertEquals(listOf("ad"), dao.getAllEvents().map { it.name })
    }

    @Test
    fun batchFailingOnTheServerIsKeptAndSentAgainOnceTheServerIsBack() {
        val timers = TestScheduler()
        repository.addEvent(event("a"))
        batchController(ConfigManager(enabled = true), TestSessions(101), timers, isAd = false)
        connection.result = 4
        // The connection manager marks the server unavailable after a failed request.
        connection.serverAvailable.onNext(false)
        timers.advanceTimeBy(60, TimeUnit.SECONDS)
        assertEquals(1, connection.requests.size)
        assertEquals(1, dao.getAllEvents().size)

        // No new try while the server stays unavailable, even after the timer.
        timers.advanceTimeBy(120, TimeUnit.SECONDS)
        assertEquals(1, connection.requests.size)

        connection.result = 0
        connection.serverAvailable.onNext(true)
        timers.advanceTimeBy(60, TimeUnit.SECONDS)
        assertEquals(2, connection.requests.size)
        assertTrue(dao.getAllEvents().isEmpty())
    }

    @Test
    fun enoughStoredEventsSendABatchBeforeTheTimer() {
        val timers = TestScheduler()
        batchController(ConfigManager(enabled = true), TestSessions(101), timers, isAd = true)
        repeat(49) { repository.addEvent(event("ad$it", ad = true)) }
        assertTrue(connection.requests.isEmpty())
        repository.addEvent(event("ad49", ad = true))
        assertEquals(50, (connection.requests.single() as WebRequest.BatchEvent).events.size)
    }

    @Test
    fun outdatedEventsAreCleanedUpWhenASessionStartsAndOnlyWhileEnabled() {
        val now = System.currentTimeMillis()
        val day = TimeUnit.DAYS.toMillis(1)
        repository.addEvent(event("old", time = now - 21 * day))
        repository.addEvent(event("recent", time = now - 19 * day))
        val config = ConfigManager(enabled = false)
        val sessions = TestSessions(101)
        CleanUpOutdatedEventControllerImpl(config, sessions, repository, CalendarProviderImpl(), EtsTrackerLog)
        assertEquals(2, dao.getAllEvents().size)

        config.subject.onNext(configOf(true))
        assertEquals(listOf("recent"), dao.getAllEvents().map { it.name })

        // The next session start cleans up again; the background state does not.
        repository.addEvent(event("old-again", time = now - 21 * day))
        sessions.state.onNext(102)
        assertEquals(2, dao.getAllEvents().size)
        sessions.state.onNext(101)
        assertEquals(listOf("recent"), dao.getAllEvents().map { it.name })
    }

    private fun body(request: RecordedRequest): String =
        GZIPInputStream(request.body.inputStream()).reader().readText()

    @Test
    fun registeredEventsReachTheEventsServerImmediateAtOnceAndTheRestInABatch() {
        val server = MockWebServer()
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        hostUrlOverride = server.url("/").toString().trimEnd('/')
        try {
            val timers = TestScheduler()
            val config = ConfigManager(enabled = true)
            val etsConnection = EtsConnectionManagerImpl(
                app, "app-1", false, ConnectionManager.getInstance(app), config, EtsTrackerLog
            )
            val repository = EventRepositoryImpl(
                dao, EtsEventDatabaseMapperImpl(GsonBuilder().registerTypeAdapter(Bundle::class.java, BundleSerializer()).create()),
                RequestManagerImpl("app-1", device, etsConnection), EtsTrackerLog
            )
            val register = RegisterEventControllerImpl(config, repository, emptyList(), EtsTrackerLog)
            ImmediateSendEventControllerImpl(config, register, repository, EtsTrackerLog)
            BatchSendEventControllerImpl(
                config, repository, TestSessions(101), etsConnection, TestIds(adjustId = "adjust-1"), false, EtsTrackerLog,
                object : SchedulersProvider {
                    override val sendBatchScheduler = Schedulers.trampoline()
                    override val timerTriggerScheduler = timers
                    override val delayBackgroundTriggerScheduler = timers
                }
            )

            register.registerEvent(event("purchase", immediate = true))
            val single = server.takeRequest(5, TimeUnit.SECONDS)!!
            assertEquals("/track", single.path)
            assertEquals("app-1", single.getHeader("x-easy-appid"))
            assertEquals("adjust-1", single.getHeader("x-easy-adid"))
            assertEquals("purchase", JsonParser.parseString(body(single)).asJsonObject["tname"].asString)

            register.registerEvent(event("level_start"))
            register.registerEvent(event("level_end"))
            timers.advanceTimeBy(60, TimeUnit.SECONDS)
            val batch = server.takeRequest(5, TimeUnit.SECONDS)!!
            assertEquals("/pack", batch.path)
            val names = JsonParser.parseString(body(batch)).asJsonArray.map { it.asJsonObject["tname"].asString }
            assertEquals(listOf("level_start", "level_end"), names)
            assertTrue(dao.getAllEvents().isEmpty())
        } finally {
            hostUrlOverride = null
            server.shutdown()
        }
    }

    private fun withServer(block: (MockWebServer) -> Unit) {
        val server = MockWebServer()
        hostUrlOverride = server.url("/").toString().trimEnd('/')
        try {
            block(server)
        } finally {
            hostUrlOverride = null
            server.shutdown()
        }
    }

    private fun webRepository(connection: EtsConnectionManager) = EventRepositoryImpl(
        dao, EtsEventDatabaseMapperImpl(GsonBuilder().registerTypeAdapter(Bundle::class.java, BundleSerializer()).create()),
        RequestManagerImpl("app-1", device, connection), EtsTrackerLog
    )

    @Test
    fun serverErrorsWaitLongerEachTimeAndAnAnswerBelow500CountsAsDelivered() = withServer { server ->
        val waits = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { waits }
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(502))
        server.enqueue(MockResponse().setResponseCode(400))
        val etsConnection = EtsConnectionManagerImpl(
            app, "app-1", false, ConnectionManager.getInstance(app), ConfigManager(enabled = true), EtsTrackerLog
        )
        val repository = webRepository(etsConnection)
        repository.addEvent(event("a"))

        assertEquals(4, repository.triggerBatchSend(50, false))
        assertEquals(1, dao.getAllEvents().size)
        // While the server is marked unavailable, nothing is sent.
        assertEquals(4, repository.triggerBatchSend(50, false))
        assertEquals(1, server.requestCount)
        waits.advanceTimeBy(60, TimeUnit.SECONDS)
        assertEquals(4, repository.triggerBatchSend(50, false))
        // The second wait is twice as long.
        waits.advanceTimeBy(60, TimeUnit.SECONDS)
        assertFalse(etsConnection.isServerAvailable())
        waits.advanceTimeBy(60, TimeUnit.SECONDS)
        assertTrue(etsConnection.isServerAvailable())

        assertEquals(5, repository.triggerBatchSend(50, false))
        assertEquals(3, server.requestCount)
        assertTrue(dao.getAllEvents().isEmpty())
    }

    @Test
    fun nothingIsSentWithoutNetworkOrWhileEtsIsDisabled() = withServer { server ->
        val config = ConfigManager(enabled = false)
        val etsConnection = EtsConnectionManagerImpl(
            app, "app-1", false, ConnectionManager.getInstance(app), config, EtsTrackerLog
        )
        val repository = webRepository(etsConnection)
        repository.addEvent(event("a"))
        assertEquals(6, repository.triggerBatchSend(50, false))

        config.subject.onNext(configOf(true))
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(2, repository.triggerBatchSend(50, false))
        assertEquals(0, server.requestCount)
        assertEquals(1, dao.getAllEvents().size)
    }

    /** Config source: each stored JSON config is parsed with the deserializer it is asked with. */
    private class JsonConfigs(json: String) : ConfigApi {
        val stored: BehaviorSubject<String> = BehaviorSubject.createDefault(json)
        override val isUpdatedOnSession = true
        override fun <T> asConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T> =
            stored.map { GsonBuilder().registerTypeAdapter(type, jsonDeserializer).create().fromJson<T>(it, type) }
        override fun <T> asLanviTecConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T> =
            Observable.never()
        override fun saveConfig(config: String) = stored.onNext(config)
    }

    @Test
    fun remoteEtsConfigIsParsedWithItsLimitsAndSwitchesEventRegistration() {
        val configs = JsonConfigs(
            """{"analytics":{"ets":{"enabled":1,"event_lt":7,"batch_tth":45,"batch_th":10}}}"""
        )
        val manager = EtsConfigManagerImpl(configs, EtsConfigDeserializer(), EtsTrackerLog)
        assertTrue(manager.config.isEnabled)
        assertEquals(7, manager.config.eventLifetimeDays)
        assertEquals(45L, manager.config.batchTimeThresholdSeconds)
        // Below the minimum of 25, the count falls back to the default 50.
        assertEquals(50, manager.config.batchThresholdCount)

        val register = RegisterEventControllerImpl(manager, repository, emptyList(), EtsTrackerLog)
        register.registerEvent(event("a"))
        assertEquals(1, dao.getAllEvents().size)

        configs.saveConfig("""{"analytics":{"ets":{"enabled":0}}}""")
        assertFalse(manager.config.isEnabled)
        assertTrue(dao.getAllEvents().isEmpty())
    }

    @Test
    fun withoutAUsableConfigEtsStaysDisabled() {
        val failing = object : ConfigApi by JsonConfigs("{}") {
            override fun <T> asConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T> =
                Observable.error(IllegalStateException("no config"))
        }
        assertFalse(EtsConfigManagerImpl(failing, EtsConfigDeserializer(), EtsTrackerLog).config.isEnabled)
        assertFalse(EtsConfigManagerImpl(JsonConfigs("[]"), EtsConfigDeserializer(), EtsTrackerLog).config.isEnabled)
    }

    @Test
    fun aConfigArrivingAfterTheFirstSecondStillSwitchesEtsOn() {
        val late = PublishSubject.create<String>()
        val configs = object : ConfigApi by JsonConfigs("{}") {
            override fun <T> asConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T> =
                late.map { GsonBuilder().registerTypeAdapter(type, jsonDeserializer).create().fromJson<T>(it, type) }
        }
        val manager = EtsConfigManagerImpl(configs, EtsConfigDeserializer(), EtsTrackerLog)
        assertFalse(manager.config.isEnabled)

        late.onNext("""{"analytics":{"ets":{"enabled":1}}}""")
        assertTrue(manager.config.isEnabled)
    }

    private companion object {
        fun configOf(enabled: Boolean): EtsConfig = EtsConfigImpl.Builder().setEnabled(enabled).build()
    }
}
