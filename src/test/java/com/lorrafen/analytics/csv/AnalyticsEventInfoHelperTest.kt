package com.lorrafen.analytics.csv

import android.app.Application
import android.os.Looper
import com.lorrafen.analytics.settings.AnalyticsSettings
import com.lorrafen.utils.TestIds
import com.lorrafen.utils.TestSessions
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsEventInfoHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val settings = AnalyticsSettings(app)
    private val sessions = TestSessions()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        eventInfoConfigHostOverride = server.url("/").toString().trimEnd('/')
        settings.eventInfoConfigAppVersion = "1.0"
        settings.eventInfoConfig = CSV_HEADER + "level_start,0,abc123,1,0,1,0,1,0,0\n"
    }

    @After
    fun tearDown() {
        eventInfoConfigHostOverride = null
        server.shutdown()
        RxJavaPlugins.reset()
    }

    private fun helper(): AnalyticsEventInfoHelper {
        val helper = AnalyticsEventInfoHelper(app, sessions, TestIds(easyAppId = "app-1"), settings)
        shadowOf(Looper.getMainLooper()).idle()
        return helper
    }

    @Test
    fun storedConfigSaysWhereEventsGoAndEachSessionFetchesANewOne() {
        server.enqueue(MockResponse().setHeader("ETag", "v2").setBody(
            CSV_HEADER + "level_start,0,abc123,1,0,1,0,1,0,0\nad_shown,1,,0,0,0,1,1,1,1\n"
        ))
        server.enqueue(MockResponse().setResponseCode(304))
        val helper = helper()
        val aggregated = helper.aggregatorEventsSubject.test()
        assertTrue(helper.initCompletable.hasComplete())

        val levelStart = helper.getFor("level_start")!!
        assertEquals(setOf("adjust", "firebase", "ets"), levelStart.services)
        assertEquals("abc123", levelStart.adjustToken)
        assertFalse(helper.existsFor("ad_shown"))

        sessions.state.onNext(101)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/app-1/1.0/config.csv", request.path)
        val adShown = helper.getFor("ad_shown")!!
        assertTrue(adShown.gdprEvent && adShown.aggregate && adShown.immediate && adShown.adEvent)
        assertEquals(setOf("ets"), adShown.services)
        aggregated.assertValue(setOf("ad_shown"))
        assertEquals("v2", settings.eventInfoConfigETag)
        assertTrue(settings.eventInfoConfig.contains("ad_shown"))

        // The next session asks with the ETag; "not changed" keeps the config.
        sessions.state.onNext(102)
        sessions.state.onNext(101)
        assertEquals("v2", server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("If-None-Match"))
        assertTrue(helper.existsFor("ad_shown"))
    }

    @Test
    fun unparsableConfigFromTheServerIsNeitherAppliedNorStored() {
        server.enqueue(MockResponse().setBody(CSV_HEADER + "broken,1\n"))
        val helper = helper()
        sessions.state.onNext(101)
        assertEquals("/app-1/1.0/config.csv", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertNull(helper.getFor("broken"))
        assertTrue(helper.existsFor("level_start"))
        assertFalse(settings.eventInfoConfig.contains("broken"))
    }

    private companion object {
        const val CSV_HEADER = "name,gdpr,adjust_token,adjust,facebook,firebase,aggregate,ets,immediate,ad_event\n"
    }
}
