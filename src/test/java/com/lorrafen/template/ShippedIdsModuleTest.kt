package com.lorrafen.template

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.R as AdsR
import com.lorrafen.analytics.csv.eventInfoConfigHostOverride
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.edm.AppUtils
import com.lorrafen.extensions.getVersionName
import com.lorrafen.find.the.difference.R
import com.lorrafen.identification.Identification
import com.lorrafen.utils.idleMainUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import com.lorrafen.analytics.ets.web.ets.hostUrlOverride as eventsHost
import com.lorrafen.web.utils.hostUrlOverride as apiHost

/**
 * A start as shipped: the manifest's application with the manifest's placeholder ids, and its
 * servers (api, event info config, events) pointed at one on this machine. On a German device the
 * user accepts the consent screen, plays and leaves the game.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class ShippedIdsModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    @After
    fun tearDown() {
        eventsHost = null
        eventInfoConfigHostOverride = null
        apiHost = null
        server.shutdown()
    }

    private fun action(request: RecordedRequest) =
        request.body.clone().readUtf8().substringAfter("name=\"action\"").lines().getOrNull(3)

    @Test
    fun theApiServersAdsConfigIsAppliedAdjustGivesItsIdAndEventsReachTheEventsServerWithTheAppId() {
        assertTrue(app is TemplateApplication)
        val appId = app.getString(R.string.non_translatable_res_app_id_here)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return when {
                    request.path == "/api" && action(request) == "config" -> MockResponse().setBody(
                        """{"ads":{"enabled":1,"banner":{"placements":["menu"]}},"analytics":{"ets":{"enabled":1}}}"""
                    )
                    // The event info config: the session start goes to the events server.
                    request.path == "/$appId/${app.getVersionName()}/config.csv" -> MockResponse().setBody(
                        "event_name,gdpr,adjust_token,adjust,facebook,firebase,aggregate,ets,immediate,ad_event\n" +
                            "ad_start_session,0,,0,0,0,0,1,0,0\n"
                    )
                    else -> MockResponse()
                }
            }
        }
        val url = server.url("/").toString().trimEnd('/')
        apiHost = "$url/api"
        eventInfoConfigHostOverride = url
        eventsHost = url
        // Config requests closer than ten seconds to the last one (at clock zero) are skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))

        // The launcher asks for consent; the config arrives from the api server meanwhile.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val consentScreen = { splash.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ConsentRequestFragment }
        idleMainUntil { consentScreen()?.view != null && requests.any { it.path == "/api" && action(it) == "promo" } }
        assertEquals("config", action(requests.first { it.path == "/api" }))
        consentScreen()!!.requireView().findViewById<Button>(R.id.positiveAction).performClick()
        var next: Intent? = null
        idleMainUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        val game = Robolectric.buildActivity(TemplateActivity::class.java, next).setup()
        splash.pause().stop().destroy()

        // The ads start on the api server's config: the banner controller is built.
        val ads = AdsManager.getInstance()
        val init = ads.initCompletable.test()
        idleMainUntil { init.completions() > 0 }
        assertEquals(app.resources.getDimensionPixelSize(AdsR.dimen.banner_height), ads.bannerHeight)

        // Adjust started on the manifest's token: its first session gave the device its id.
        val adjustId = AppUtils.GetAdjustId()
        assertNotNull(adjustId)

        // The events server takes events once the program has the Adjust id; leaving the game sends
        // those held.
        val identified = Identification.getInstance().getAdjustId().test()
        idleMainUntil { identified.valueCount() > 0 }
        game.pause().stop()
        var sent: RecordedRequest? = null
        idleMainUntil { requests.firstOrNull { it.path == "/pack" }?.also { sent = it } != null }
        assertEquals(appId, sent!!.getHeader("x-easy-appid"))
        assertEquals(adjustId, sent!!.getHeader("x-easy-adid"))
        val body = GZIPInputStream(sent!!.body.inputStream()).reader().readText()
        assertTrue(body, body.contains("\"ad_start_session\""))
    }
}
