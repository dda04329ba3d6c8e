package app.config

import android.app.Activity
import app.config.request.hostUrlOverride
import app.init.StartTestApplication
import com.lorrafen.lanvitec.config.LanviTecConfigAdapterV1
import com.lorrafen.utils.idleMainUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The newer config's cross-promo part: after each config update the cross-promo config is asked
 * for, stored with its ETag and parsed into campaigns; a config that turns the cross promo off
 * empties it without a request.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = StartTestApplication::class)
class LanviTecConfigModuleTest {

    private val app = RuntimeEnvironment.getApplication() as StartTestApplication
    private val server = MockWebServer()
    private val paths = CopyOnWriteArrayList<String>()
    @Volatile private var config = "{\"triggers\":{\"p_conf_id\":\"c1\"}}"

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
    }

    @Test
    fun theCrossPromoConfigFollowsEachConfigUpdate() = runBlocking<Unit> {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += request.path!!
                return when (request.path) {
                    "/api/v1/init" -> MockResponse().setBody(config)
                    "/api/v2/config" -> MockResponse().addHeader("ETag", "l1")
                        .setBody("{\"campaigns\":[{\"id\":\"p1\",\"campaign_url\":\"http://localhost/p1\",\"rewarded\":true}]}")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        hostUrlOverride = server.url("/").toString()
        app.onCreate()
        val source = Config.getInstance(app) as Config

        Robolectric.buildActivity(Activity::class.java).setup()
        idleMainUntil { "/api/v2/config" in paths }
        idleMainUntil { source.configStore.preferences.getString(ConfigStore.KEY_LANVITEC_ETAG, null) == "l1" }
        assertEquals(listOf("/api/v1/init", "/api/v2/config"), paths)
        val campaign = source.parseConfig(LanviTecConfigAdapterV1()).first().campaigns!!.single()
        assertEquals("p1", campaign.id)
        assertEquals(true, campaign.isRewarded)

        // The ads' switch off: the stored cross-promo config is emptied and not asked for.
        config = "{\"ads\":{\"lanvitec\":{\"enabled\":\"0\"}}}"
        assertTrue(source.fetchConfig(true, false, null))
        assertEquals(null, source.parseConfig(LanviTecConfigAdapterV1()).first().campaigns)
        assertEquals(listOf("/api/v1/init", "/api/v2/config", "/api/v1/init"), paths)
    }
}
