package consent.manager

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import billing.product.EasyConsentState
import com.lorrafen.utils.idleMainUntil
import com.lorrafen.web.ConnectionManager
import consent.ConsentState
import consent.sync.hostUrlOverride
import app.consent.vendors.RemoteVendorListSource
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The newer consent manager as the start creates it (ConsentManager.getInstance), on a German
 * device: GDPR and e-privacy apply, so consent waits for the user, and the consent sync posts each
 * state to its server (a MockWebServer here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class ConsentManagerModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
    }

    /** A manager of this test's own, made as getInstance makes the start's (that one is process-wide). */
    private fun newManager(): ConsentManager =
        Class.forName("consent.manager.ConsentManagerKt").getDeclaredMethod("createConsentManager", Context::class.java)
            .apply { isAccessible = true }.invoke(null, app) as ConsentManager

    /** The body of the first sync that holds [text] (the start's own manager may post too). */
    private fun syncWith(text: String): String {
        while (true) {
            val request = checkNotNull(server.takeRequest(30, TimeUnit.SECONDS)) { "no sync with $text" }
            // the manager also loads the vendor list from the consent server
            if (request.path == RemoteVendorListSource.PATH) continue
            assertEquals("/api/v3/applies", request.path)
            val body = request.body.readUtf8()
            if (text in body) return body
        }
    }

    @Test
    fun anEuUserIsAskedOnlineHasNoConsentUntilHeAcceptsAndTheSyncPostsEachState() {
        // The posts before the acceptance fail (the connection drops); the sync goes on.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if ("\"eprivacy\":\"ACCEPTED\"" in request.body.peek().readUtf8()) MockResponse().setBody("{}")
                else MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        }
        hostUrlOverride = server.url("/").toString().trimEnd('/')
        val manager = newManager()
        val states = manager.getConsentObservable().test()
        states.assertValuesOnly(ConsentState.Unknown)
        // The steps: the easy consent first, then the ads consent, asked only online (the region
        // is only guessed on the device).
        assertEquals(ConsentStep.SHOW_EASY_CONSENT, manager.resolveConsentScreen())
        manager.gdprStatus.state = EasyConsentState.ACCEPTED
        assertEquals(ConsentStep.SHOW_ADS_CONSENT, manager.resolveConsentScreen())
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        assertEquals(ConsentStep.FINISH, manager.resolveConsentScreen())
        network.setActiveNetworkInfo(online)

        assertTrue(syncWith("\"eprivacy\":\"UNKNOWN\"").contains("\"region\":\"EU\""))

        manager.getPrivacyConsent().acceptAll()
        states.assertValuesOnly(ConsentState.Unknown, ConsentState.Granted)
        syncWith("\"eprivacy\":\"ACCEPTED\"")
        // The sync closes the answer, so its connection goes back to the pool.
        val pool = ConnectionManager.getInstance(app).client.connectionPool
        idleMainUntil { pool.connectionCount() > 0 && pool.idleConnectionCount() == pool.connectionCount() }
        assertEquals(pool.connectionCount(), pool.idleConnectionCount())

        // The ad identity follows: the Firebase installation id is fetched once FIREBASE is allowed.
        val installation = manager.observeInstallation().test()
        idleMainUntil { !installation.values().lastOrNull().isNullOrEmpty() }
        assertTrue(installation.values().toString(), installation.values().last().isNotEmpty())
    }
}
