package consent.sync

import android.app.Application
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import com.lorrafen.web.ConnectionManager
import io.reactivex.rxjava3.core.Single
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentApplyRequestTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
    }

    private fun request(gppSid: String): Single<okhttp3.Response> {
        hostUrlOverride = server.url("/").toString().trimEnd('/')
        val deps = SyncDependencies(context, ConnectionManager.getInstance(context), Gson())
        val dto = SyncRequestDto("2026-12-17T10:00:00+0000", "EU", mapOf("gdpr" to "ACCEPTED"))
        return Single.create(ConsentApplyRequest(deps, "install-1", "ad-1", "eaid-1", 4, dto, gppSid))
    }

    @Test
    fun postsTheConsentStateWithTheIdsAndAnErrorStatusIsStillAnAnswer() {
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(200))

        assertEquals(500, request("").blockingGet().code)
        val first = server.takeRequest()
        assertEquals("POST", first.method)
        assertEquals("/api/v3/applies", first.path)
        assertEquals("install-1", first.getHeader("X-Easy-Installation-Id"))
        assertEquals("ad-1", first.getHeader("X-Easy-Advertising-Id"))
        assertEquals("eaid-1", first.getHeader("X-Easy-Eaid"))
        assertEquals("4", first.getHeader("X-Easy-Session"))
        assertNull(first.getHeader("X-Easy-IABGPP-GppSID"))
        assertTrue(first.body.readUtf8().contains("\"consents\":{\"gdpr\":\"ACCEPTED\"}"))

        assertEquals(200, request("7").blockingGet().code)
        assertEquals("7", server.takeRequest().getHeader("X-Easy-IABGPP-GppSID"))
    }

    @Test
    fun offlineFailsWithoutCallingTheServer() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)

        request("").test().await().assertError { it.message == "Network not available" }
        assertEquals(0, server.requestCount)
    }
}
