package com.lorrafen.analytics.ets.dependency

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.room.Room
import com.adjust.sdk.ActivityStateProvider
import com.adjust.sdk.ActivityStateProxy
import com.adjust.sdk.ActivityState
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParser
import com.lorrafen.analytics.ets.config.EtsConfig
import com.lorrafen.analytics.ets.config.EtsConfigManager
import com.lorrafen.analytics.ets.config.ets.EtsConfigDeserializer
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.db.dao.BatchEventCountControllerImpl
import com.lorrafen.analytics.ets.db.dao.EventsDao
import com.lorrafen.analytics.ets.db.dao.InMemCountEventsDao
import com.lorrafen.analytics.ets.domain.EtsEvent
import com.lorrafen.analytics.ets.log.EtsTrackerLog
import com.lorrafen.analytics.ets.settings.EtsSettings
import com.lorrafen.analytics.ets.utils.DeviceInfoProvider
import com.lorrafen.analytics.ets.utils.DeviceInfoProviderImpl
import com.lorrafen.analytics.ets.utils.SchedulersProvider
import com.lorrafen.analytics.ets.web.EtsConnectionManagerImpl
import com.lorrafen.analytics.ets.web.EtsConnectionStateManager
import com.lorrafen.analytics.ets.web.RequestManager
import com.lorrafen.analytics.ets.web.RequestManagerImpl
import com.lorrafen.analytics.ets.web.ets.hostUrlOverride
import com.lorrafen.config.ConfigApi
import com.lorrafen.identification.IdentificationApi
import com.lorrafen.lifecycle.session.Session
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.web.ConnectionManager
import com.lorrafen.utils.TestIds
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.BehaviorSubject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import java.lang.reflect.Type
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

/**
 * The ETS graph as BaseComponent.create joins it, with the remote config handed over as a JSON
 * string (the app's Config module is not in the build yet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EtsGraphTest {

    private class Component(private val configJson: String) : BaseComponent(EtsTrackerLog) {
        lateinit var db: EtsDatabase
        val timers = TestScheduler()

        override fun createIdentificationApi(): IdentificationApi = TestIds(adjustId = "adjust-1")

        override fun createSettings(context: Context) = EtsSettings(context)

        override fun createEventsDao(context: Context): EventsDao {
            db = Room.databaseBuilder(context, EtsDatabase::class.java, "easy_analytics_ets.db")
                .allowMainThreadQueries()
                .build()
            val internal = db.eventsDaoInternal()
            return InMemCountEventsDao(
                internal,
                BatchEventCountControllerImpl(internal, true, Schedulers.trampoline()),
                BatchEventCountControllerImpl(internal, false, Schedulers.trampoline())
            )
        }

        override fun createConfigApi(): ConfigApi = object : ConfigApi {
            override val isUpdatedOnSession = true
            override fun <T> asConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T> =
                Observable.just(
                    GsonBuilder().registerTypeAdapter(type, jsonDeserializer).create().fromJson<T>(configJson, type)
                )
            override fun <T> asLanviTecConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T> =
                Observable.never()
            override fun saveConfig(config: String) = Unit
        }

        override fun createConfigDeserializer(): JsonDeserializer<EtsConfig> = EtsConfigDeserializer()

        override fun createDeviceInfoProvider(context: Context) = object : DeviceInfoProvider {
            override val adjustId = "adjust-1"
            override val appVersionName = "1.0"
            override val appVersionRaw = "1.0.1"
            override val locale = "en-US"
            override val platform = "android"
            override val osVersion = "15"
            override val timeZone = "UTC+00:00"
        }

        override fun createSessionTracker(): SessionTracker = object : SessionTracker {
            override var ignoreKeyguard = false
            override var sessionTimeout = 10000L
            override val session: Session = object : Session {
                override val id = 1
                override val versionId = 1
                override val state = 101
                override val isActive = true
                override fun asObservable(): Observable<Int> = BehaviorSubject.createDefault(101)
            }
            override val isSessionActive = true
            override fun asObservable(): Observable<Session> = Observable.just(session)
            override fun asSimpleObservable(): Observable<Boolean> = Observable.just(true)
        }

        override fun createCalendarProvider(): CalendarProvider = CalendarProviderImpl()

        override fun createSchedulersProvider() = object : SchedulersProvider {
            override val sendBatchScheduler = Schedulers.trampoline()
            override val timerTriggerScheduler = timers
            override val delayBackgroundTriggerScheduler = timers
        }

        private var connection: EtsConnectionManagerImpl? = null

        private fun connection(context: Context, configManager: EtsConfigManager, appId: String, isDebug: Boolean) =
            connection ?: EtsConnectionManagerImpl(
                context, appId, isDebug, ConnectionManager.getInstance(context), configManager, logger
            ).also { connection = it }

        override fun createRequestManager(
            context: Context, configManager: EtsConfigManager, deviceInfoProvider: DeviceInfoProvider,
            appId: String, isDebug: Boolean
        ): RequestManager = RequestManagerImpl(appId, deviceInfoProvider, connection(context, configManager, appId, isDebug))

        override fun createConnectionStateManager(
            context: Context, configManager: EtsConfigManager, appId: String, isDebug: Boolean
        ): EtsConnectionStateManager = connection(context, configManager, appId, isDebug)

        override fun createAdjustActivityStateProvider() = ActivityStateProvider {
            ActivityStateProxy(ActivityState())
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private var component: Component? = null

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        hostUrlOverride = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        component?.db?.close()
        hostUrlOverride = null
        server.shutdown()
        RxJavaPlugins.reset()
    }

    private fun body(request: RecordedRequest) =
        JsonParser.parseString(GZIPInputStream(request.body.inputStream()).reader().readText())

    private fun event(name: String, immediate: Boolean = false, ad: Boolean = false) =
        EtsEvent(name, Bundle().apply { putString("level", "3") }, 1000L, immediate, ad)

    @Test
    fun registeredEventsReachTheServerByTheConfigHandedOver() {
        repeat(3) { server.enqueue(MockResponse()) }
        val graph = Component("""{"analytics":{"ets":{"enabled":1,"batch_tth":30}}}""")
            .also { component = it }
            .create(app, "app-1", false)
        val register = graph.registerEventController

        register.registerEvent(event("purchase", immediate = true))
        val single = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/track", single.path)
        assertEquals("app-1", single.getHeader("x-easy-appid"))
        val sent = body(single).asJsonObject
        assertEquals("purchase", sent["tname"].asString)
        assertEquals(0, sent["payload"].asJsonObject["session_count"].asInt)

        // The batch timer of the config (batch_tth) sends each kind through its own controller.
        register.registerEvent(event("level_start"))
        register.registerEvent(event("impression", ad = true))
        register.registerEvent(event("level_end"))
        register.registerEvent(event("click", ad = true))
        component!!.timers.advanceTimeBy(30, TimeUnit.SECONDS)
        val batches = listOf(server.takeRequest(5, TimeUnit.SECONDS)!!, server.takeRequest(5, TimeUnit.SECONDS)!!)
            .associate { request -> request.path to body(request).asJsonArray.map { it.asJsonObject["tname"].asString } }
        assertEquals(mapOf("/pack" to listOf("level_start", "level_end"), "/adpack" to listOf("impression", "click")), batches)
    }

    @Test
    fun startingTheGraphDropsTheDatabaseOfTheOldVersionOnce() {
        val old = app.getDatabasePath("easy_analytics_aws.db").apply { parentFile!!.mkdirs(); writeText("v1") }
        Component("""{}""").also { component = it }.create(app, "app-1", false)
        assertFalse(old.exists())

        // The version is stored: a database made later is kept.
        old.writeText("v2")
        component!!.db.close()
        Component("""{}""").also { component = it }.create(app, "app-1", false)
        assertTrue(old.exists())
    }

    @Test
    fun timeZoneIsSentAsItsRawOffsetFromUtc() {
        assertEquals("UTC-03:30", DeviceInfoProviderImpl.format(TimeZone.getTimeZone("GMT-03:30")))
        assertEquals("UTC+05:45", DeviceInfoProviderImpl.format(TimeZone.getTimeZone("GMT+05:45")))
    }
}
