package com.lorrafen.config.web

import android.app.Application
import com.google.firebase.FirebaseApp
import com.lorrafen.identification.Identification
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.utils.DeviceInfo
import com.lorrafen.web.utils.DeviceInfoSerializer
import com.lorrafen.utils.ModuleHolderState
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.lorrafen.web.utils.hostUrlOverride

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigRequestTest {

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
    fun postsTheActionToTheApiHostAndReadsTheConsentVersionsAndTheConfig() {
        RxJavaPlugins.setErrorHandler { }
        hostUrlOverride = server.url("/api").toString()
        FirebaseApp.initializeApp(app)
        Identification.init(app)
        val request = ConfigRequest(app, ConnectionManager.getInstance(app).client, DeviceInfoSerializer(DeviceInfo(app)))
        server.enqueue(MockResponse().setBody("{\"ab_groups\":[]}").addHeader("pp-rev", "4").addHeader("t-rev", "2"))
        server.enqueue(MockResponse().setBody("{}").addHeader("pp-rev", "4"))
        server.enqueue(MockResponse().setResponseCode(503))

        val response = request.exec(mapOf("action" to "config")).blockingGet()

        assertEquals("{\"ab_groups\":[]}", response.config)
        assertTrue(response.hasGdprVersion)
        assertEquals("4" to "2", response.privacyPolicyVersion to response.termsVersion)
        val sent = server.takeRequest()
        assertEquals("POST /api", "${sent.method} ${sent.path}")
        assertNotNull(sent.getHeader("Accept-Language"))
        val form = sent.body.readUtf8()
        assertTrue(form.contains("name=\"action\"\r\nContent-Length: 6\r\n\r\nconfig\r\n"))
        assertTrue(form.indexOf("name=\"device_type\"") in 0 until form.indexOf("name=\"action\""))
        // One version header alone leaves the consent versions alone.
        assertFalse(request.exec(mapOf("action" to "config")).blockingGet().hasGdprVersion)
        // A reply that isn't 2xx fails with its status code.
        request.exec(mapOf("action" to "config")).test().assertError { it is ConfigRequestException && it.code == 503 }
    }
}
