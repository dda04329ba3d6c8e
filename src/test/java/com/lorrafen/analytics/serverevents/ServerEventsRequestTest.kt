package com.lorrafen.analytics.serverevents

import android.app.Application
import android.os.Looper
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.serverevents.web.ServerEventsRequestManager
import com.lorrafen.analytics.serverevents.web.hostUrlOverride
import com.lorrafen.identification.Identification
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.utils.DeviceInfo
import com.lorrafen.utils.installPlayServices
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerEventsRequestTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private lateinit var requestManager: ServerEventsRequestManager
    private lateinit var deviceInfo: DeviceInfo
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
        RxJavaPlugins.setErrorHandler { }
        hostUrlOverride = server.url("/").toString().trimEnd('/')
        installPlayServices(app)
        Identification.init(app)
        deviceInfo = DeviceInfo(app)
        // The ad id is read off the main thread and handed back on it.
        io.submit { }.get()
        shadowOf(Looper.getMainLooper()).idle()
        requestManager = ServerEventsRequestManager(app, ConnectionManager.getInstance(app), deviceInfo)
    }

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
        RxJavaPlugins.reset()
        io.shutdownNow()
    }

    @Test
    fun serverEventsAreLoadedWithTheAdIdAndMappedToEventsOfTheirNetwork() {
        server.enqueue(MockResponse().setBody(
            """{"events":[{"e":"abc123","p":{"value":2.5,"currency":"USD"},"n":"adjust"},
               {"e":"no_network"},{"n":"firebase"}]}"""
        ))

        val events = requestManager.loadServerEvents().blockingGet()

        val request = server.takeRequest()
        assertEquals("/events?revision=1", request.path)
        assertEquals(deviceInfo.advertisingId!!, request.getHeader("X-Easy-advertising-id"))
        assertEquals(app.packageName, request.getHeader("X-Easy-bundle-id"))
        // Events without a name or a network are dropped.
        val event = events.single() as CustomEvent
        assertEquals("abc123", event.name)
        assertTrue(event.hasService("adjust"))
        assertEquals(2.5, event.data.getDouble("value"), 0.0)
        assertEquals("USD", event.data.getString("currency"))
    }

    @Test
    fun unreadableAnswerGivesNoEvents() {
        server.enqueue(MockResponse().setBody("<html>"))
        assertEquals(emptyList<Any>(), requestManager.loadServerEvents().blockingGet())
    }
}
