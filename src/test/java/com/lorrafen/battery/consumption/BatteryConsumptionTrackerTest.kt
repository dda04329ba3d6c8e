package com.lorrafen.battery.consumption

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.lorrafen.battery.config.BatteryConfig
import com.lorrafen.battery.config.BatteryConfigDeserializer
import com.lorrafen.battery.system.BatteryInfoProviderImpl
import com.lorrafen.config.ConfigApi
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.utils.CalendarProvider
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.BehaviorSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Type
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BatteryConsumptionTrackerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val scheduler = TestScheduler()
    private val appState = BehaviorSubject.create<Int>()
    private val sent = mutableListOf<BatteryConsumptionIntervalData>()
    private var now = 1_000L

    private val calendar = object : CalendarProvider {
        override fun nowTimestamp(): Long = now
        override fun now(): Calendar = Calendar.getInstance()
        override fun fromTimestamp(timestamp: Long): Calendar = Calendar.getInstance()
    }

    private val tracker = object : ApplicationTracker {
        override val application: Application get() = app
        override val applicationState: Int get() = appState.value ?: 100
        override val isInForeground: Boolean get() = applicationState == 101
        override fun asObservable(respectToForegroundStatus: Boolean): Observable<Int> = appState
    }

    /** Stands for the stored config: parses [json] as Config.asConfigObservable does. */
    private fun configApi(json: String) = object : ConfigApi {
        override val isUpdatedOnSession = true
        override fun <T> asConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T> =
            Observable.just(GsonBuilder().registerTypeAdapter(type, jsonDeserializer).create().fromJson<T>(json, type))
        override fun <T> asLanviTecConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T> =
            Observable.never()
        override fun saveConfig(config: String) = Unit
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        setBattery(level = 80, plugged = 0)
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun setBattery(level: Int, plugged: Int) {
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).apply {
            putExtra(BatteryManager.EXTRA_LEVEL, level)
            putExtra(BatteryManager.EXTRA_TEMPERATURE, 325)
            putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
            putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun start(json: String = """{"battery":{"consumption":{"enabled":1,"interval":60}}}""") {
        BatteryConsumptionTracker(
            configApi(json), tracker, calendar, BatteryInfoProviderImpl(app),
            object : BatteryConsumptionLogger {
                override fun sendBatteryConsumption(data: BatteryConsumptionIntervalData) {
                    sent += data
                }
            }
        )
    }

    private fun advance(seconds: Long) {
        now += TimeUnit.SECONDS.toMillis(seconds)
        scheduler.advanceTimeBy(seconds, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    @Test
    fun foregroundIntervalIsReportedWithStartAndEndReadings() {
        start()
        appState.onNext(101)
        setBattery(level = 78, plugged = 0)
        advance(60)

        assertEquals(1, sent.size)
        val data = sent[0]
        assertEquals(1_000L, data.foregroundStartTimestamp)
        assertEquals(60_000L, data.trackingIntervalMillis)
        assertEquals(BatteryConsumptionData(1_000L, 80, 32.5f, BatteryManager.BATTERY_HEALTH_GOOD), data.startData)
        assertEquals(78, data.endData.batteryLevel)
        assertEquals(61_000L, data.endData.timestamp)
        assertFalse(data.wasCharged)
    }

    @Test
    fun chargingInsideAnIntervalMarksItAndStaysMarked() {
        start()
        appState.onNext(101)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        advance(60)
        advance(60)

        assertEquals(listOf(true, false), sent.map { it.wasCharged })
    }

    @Test
    fun backgroundDropsTheOpenInterval() {
        start()
        appState.onNext(101)
        advance(30)
        appState.onNext(100)
        advance(60)
        assertTrue(sent.isEmpty())

        appState.onNext(101)
        advance(60)
        assertEquals(listOf(91_000L), sent.map { it.startData.timestamp })
    }

    @Test
    fun disabledConfigTracksNothing() {
        start("""{"battery":{"consumption":{"enabled":0,"interval":60}}}""")
        appState.onNext(101)
        advance(600)
        assertTrue(sent.isEmpty())
    }

    @Test
    fun intervalUnderThirtySecondsFallsBackToFiveMinutes() {
        val config = GsonBuilder().registerTypeAdapter(BatteryConfig::class.java, BatteryConfigDeserializer()).create()
            .fromJson<BatteryConfig>("""{"battery":{"consumption":{"enabled":1,"interval":10}}}""", BatteryConfig::class.java)
        assertTrue(config.consumptionConfig.isEnabled)
        assertEquals(300_000L, config.consumptionConfig.trackingIntervalMillis)
    }
}
