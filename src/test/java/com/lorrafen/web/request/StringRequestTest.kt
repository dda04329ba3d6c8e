package com.lorrafen.web.request

import android.app.Application
import com.google.firebase.FirebaseApp
import com.lorrafen.identification.Identification
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.utils.DeviceInfo
import com.lorrafen.web.utils.DeviceInfoSerializer
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.awaitOnMain
import com.lorrafen.utils.idleMainUntil
import com.lorrafen.utils.installPlayServices
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.lorrafen.web.utils.hostUrlOverride

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StringRequestTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    /** The Identification holder as it was, put back after the test for the tests that init their own. */
    private val holderState = ModuleHolderState(Identification)

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
        holderState.restore()
        RxJavaPlugins.reset()
    }

    @Test
    fun postsTheDeviceFieldsWithTheIdsBeforeTheParamsToTheApiHost() {
        RxJavaPlugins.setErrorHandler { }
        installPlayServices(app)
        hostUrlOverride = server.url("/api").toString()
        FirebaseApp.initializeApp(app)
        val adId = awaitOnMain(Identification.init(app).getGoogleAdId().test())
        val deviceInfo = DeviceInfo(app)
        idleMainUntil { deviceInfo.advertisingId != null }
        val request = StringRequest(app, ConnectionManager.getInstance(app).client, DeviceInfoSerializer(deviceInfo))
        server.enqueue(MockResponse().setBody("{\"promo\":1}"))
        server.enqueue(MockResponse().setResponseCode(500))

        assertEquals("{\"promo\":1}", request.exec(mapOf("action" to "promo")).blockingGet())

        val sent = server.takeRequest()
        val form = sent.body.readUtf8()
        assertEquals("/api", sent.path)
        assertTrue(form.contains("name=\"advertising_id\"\r\nContent-Length: ${adId!!.length}\r\n\r\n$adId\r\n"))
        assertTrue(form.indexOf("name=\"device_type\"") in 0 until form.indexOf("name=\"action\""))
        // A reply that isn't 2xx fails the request.
        request.exec(mapOf("action" to "promo")).test().assertNoValues().assertError(Throwable::class.java)
    }
}
