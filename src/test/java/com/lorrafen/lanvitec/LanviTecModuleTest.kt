package com.lorrafen.lanvitec

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.lorrafen.ads.analytics.ImpressionIdImpl
import com.lorrafen.ads.AdType
import com.lorrafen.ads.lanvitec.di.LanviTecManagerComponent
import com.lorrafen.ads.settings.SettingsImpl
import com.google.firebase.FirebaseApp
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.config.Config
import com.lorrafen.consent.Consent
import com.lorrafen.identification.Identification
import com.lorrafen.lanvitec.ui.BaseDialog
import com.lorrafen.lanvitec.ui.BaseWebViewDialog
import com.lorrafen.lanvitec.ui.HtmlLanviTecActivity
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.NoCommonInfo
import com.lorrafen.utils.RecordingAnalytics
import com.lorrafen.web.ConnectionManager
import com.lorrafen.utils.idleMainUntil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.Dispatcher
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config as RobolectricConfig
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import com.lorrafen.web.utils.hostUrlOverride

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class LanviTecModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val clock = TestScheduler()
    private val events = CopyOnWriteArrayList<Event>()
    private val holderState = ModuleHolderState(Lifecycle, Identification, Consent, Config, LanviTec)

    /** What the promo request answers; each test sets it. */
    private var promoConfig = "{}"
    private val page = "<html><img src=\"/img.png\"></html>"

    private fun url(path: String) = server.url(path).toString()

    @Before
    fun setUp() {
        RxJavaPlugins.setErrorHandler { }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path == "/api" && request.body.clone().readUtf8().contains("\r\n\r\npromo\r\n") ->
                    MockResponse().setBody(promoConfig)
                request.path == "/api" -> MockResponse().setBody("{}")
                request.path!!.endsWith("/index.html") -> MockResponse().setBody(page)
                request.path == "/img.png" -> MockResponse().setBody("png")
                request.path == "/missing.png" -> MockResponse().setResponseCode(404)
                request.path!!.startsWith("/click") ->
                    MockResponse().setResponseCode(302).addHeader("Location", "market://details?id=com.other.game")
                else -> MockResponse()
            }
        }
        hostUrlOverride = url("/api")
        // The config request is skipped within ten seconds of clock zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
    }

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
        holderState.restore()
        RxJavaPlugins.reset()
    }

    @Test
    fun campaignsOfTheConfigAreCachedShownTrackedAndClosed() {
        promoConfig = config(campaign("c1", rewarded = false, closeTimer = 0))
        val lanviTec = start()
        val states = lanviTec.asLanviTecObservable().test()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        assertFalse(lanviTec.show(host.get()))

        servePage(url("/c1/index.html"), url("/img.png"))
        awaitMain { lanviTec.show(host.get()) }
        awaitMain { events.any { it.name == "ad_lanvitec_config_loaded" } }
        assertEquals(listOf("index.html", "img.png"), cachedBodies("c1").keys.map { it.substringAfterLast('/') })

        val screen = openScreen(host)
        val dialog = dialogOf(screen)
        // The page is served from the cache.
        val webView = dialog.webView!!
        assertEquals(url("/c1/index.html"), shadowOf(webView).lastLoadedUrl)
        val served = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, url("/img.png"))
        assertEquals("png", served!!.data.readBytes().decodeToString())
        awaitMain { states.values().contains(101) && events.any { it.name == "ad_lanvitec_show" } }
        assertEquals("c1", event("ad_lanvitec_show").data.getString("id"))
        assertTrue(takePaths().any { it.startsWith("/impression?gps_adid") })

        // A click is tracked, opens the link the tracker answers and closes the screen.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.other.game")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        )
        dialog.onClick()
        awaitMain { states.values().contains(102) }
        assertEquals("market://details?id=com.other.game", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(screen.get().isFinishing)
        awaitMain {
            events.any { it.name == "ad_lanvitec_click" } && events.any { it.name == "ad_lanvitec_close" } &&
                events.any { it.name == "ad_lanvitec_trackStatus" && it.data.getString("statusCode") == "302" }
        }
        states.assertValues(101, 102)
        // Of the regular requests, one a session is reported.
        assertEquals(1, events.count { it.name == "ad_lanvitec_requested" })
    }

    @Test
    fun aRewardedCampaignRewardsOnceItsTimerRunsOut() {
        promoConfig = config(campaign("r1", rewarded = true, closeTimer = 3))
        val lanviTec = start()
        val rewarded = lanviTec.asLanviTecRewardedObservable().test()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        assertFalse(lanviTec.isRewardedReadyToShow)

        servePage(url("/r1/index.html"), url("/img.png"))
        awaitMain { lanviTec.isRewardedReadyToShow }
        assertTrue(lanviTec.showRewarded(host.get()))
        val dialog = dialogOf(openScreen(host))
        val webView = dialog.webView!!
        shadowOf(webView).webViewClient.onPageFinished(webView, url("/r1/index.html"))

        // The close button waits for the timer: the dialog can't be cancelled before the reward.
        assertFalse(dialog.isCancelable)
        // RxJava spaces the ticks by the wall clock, which stands nearly still here: they come 1, 2 and 3 s apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        awaitMain { rewarded.values().contains(103) }
        assertTrue(dialog.isCancelable)
        dialog.dismiss()
        awaitMain { rewarded.values().contains(102) }
        rewarded.assertValues(101, 103, 102)
    }

    @Test
    fun theAdsOfferACachedRewardedCampaignAndFollowItsStatesToTheReward() {
        promoConfig = config(campaign("r2", rewarded = true, closeTimer = 1))
        start()
        val lifecycle = Lifecycle.getInstance()
        // As the ads component builds the cross promo manager that it hands to the rewarded controller.
        val ads = LanviTecManagerComponent.create(
            SettingsImpl(app), CalendarProviderImpl(), RecordingAnalytics(), NoCommonInfo, ConnectionManager.getInstance(app),
            lifecycle.activityTracker, lifecycle.sessionTracker, lifecycle.applicationTracker
        )
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        assertFalse(ads.isLoaded(AdType.REWARDED))

        servePage(url("/r2/index.html"), url("/img.png"))
        awaitMain { ads.isLoaded(AdType.REWARDED) }
        assertFalse(ads.isLoaded(AdType.INTERSTITIAL))
        val ad = ads.createRewarded(ImpressionIdImpl())
        val states = ad.observable.test()
        assertTrue(ad.show("extra_life", host.get()))
        val dialog = dialogOf(openScreen(host))
        // A second show while the cross promo is in front is refused.
        assertFalse(LanviTec.getInstance().showRewarded(host.get()))
        val webView = dialog.webView!!
        shadowOf(webView).webViewClient.onPageFinished(webView, url("/r2/index.html"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        awaitMain { states.values().contains(6) }
        dialog.dismiss()
        awaitMain { states.values().contains(7) }
        // Show requested, playing (impression), completed (reward), closed.
        states.assertValues(0, 2, 3, 6, 7)
        assertFalse(ad.isShowing)
    }

    @Test
    fun aCrossPromoScreenLeftInTheBackgroundClosesWhenItsSessionEnds() {
        promoConfig = config(campaign("c3", rewarded = false, closeTimer = 0))
        val lanviTec = start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        servePage(url("/c3/index.html"), url("/img.png"))
        awaitMain { lanviTec.show(host.get()) }
        val screen = openScreen(host)
        host.pause().stop()
        screen.pause().stop()
        assertFalse(screen.get().isFinishing)
        // The session ends ten seconds into the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        awaitMain { screen.get().isFinishing }
    }

    @Test
    fun aReadyCampaignIsNotShownOfflineOrOnAFinishingActivity() {
        promoConfig = config(campaign("c4", rewarded = false, closeTimer = 0))
        val lanviTec = start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        servePage(url("/c4/index.html"), url("/img.png"))
        awaitMain { File(app.cacheDir, "modules-lanvitec/c4/state.json").exists() }

        val connectivity = shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java))
        val network = app.getSystemService(android.net.ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        assertFalse(lanviTec.show(host.get()))
        connectivity.setActiveNetworkInfo(network)
        host.get().finish()
        assertFalse(lanviTec.show(host.get()))
        assertEquals(null, shadowOf(host.get()).nextStartedActivity)

        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        assertTrue(lanviTec.show(other.get()))
    }

    @Test
    fun theNextSessionsConfigClearsTheCampaignsItNoLongerHolds() {
        promoConfig = config(campaign("old", rewarded = false, closeTimer = 0))
        start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        servePage(url("/old/index.html"), url("/img.png"))
        val oldDir = File(app.cacheDir, "modules-lanvitec/old")
        awaitMain { File(oldDir, "state.json").exists() }

        // A new session (after ten seconds in the background) fetches the config again.
        promoConfig = config(campaign("new", rewarded = false, closeTimer = 0))
        host.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        host.start().resume()
        awaitMain { !oldDir.exists() }
    }

    @Test
    fun aFailedDownloadLeavesTheCampaignUncachedAndIsReported() {
        promoConfig = config(campaign("c2", rewarded = false, closeTimer = 0))
        val lanviTec = start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()

        servePage(url("/c2/index.html"), url("/missing.png"))
        awaitMain { events.any { it.name == "ad_lanvitec_cache_error_threshold" } }
        val error = event("ad_lanvitec_cache_error_threshold").data
        assertEquals(404, error.getInt("errorCode"))
        assertEquals(1, error.getInt("errorCount"))
        awaitMain { !File(app.cacheDir, "modules-lanvitec/c2").exists() }
        assertFalse(lanviTec.show(host.get()))
    }

    private fun campaign(id: String, rewarded: Boolean, closeTimer: Int) =
        """{"id":"$id","app":"com.other.game","click_url":"${url("/click")}","impression_url":"${url("/impression")}",
            |"rewarded":$rewarded,"campaign_url":"${url("/$id/index.html")}","close_timer":$closeTimer}""".trimMargin()

    private fun config(vararg campaigns: String) =
        """{"campaigns":[${campaigns.joinToString(",")}],"cache_error_analytics_threshold":1,"cache_error_skip_threshold":3}"""

    private fun start(): LanviTec {
        FirebaseApp.initializeApp(app)
        Lifecycle.init(app)
        Analytics.registerConsumer(object : AnalyticsEventConsumer {
            override val name = "lanvitec-test"
            override fun onEvent(event: Event) {
                events.add(event)
            }
        })
        // Analytics replays its last events to a new consumer: those of the tests before are dropped.
        clock.triggerActions()
        events.clear()
        Identification.init(app)
        Consent.init(app)
        Config.init(app)
        return LanviTec.init(app)
    }

    /** Acts as the WebView that collects a campaign page's urls: [pageUrl] requests itself and [innerUrls], then finishes. */
    private fun servePage(pageUrl: String, vararg innerUrls: String) {
        var view: WebView? = null
        awaitMain { view = collectorWebView(); view?.let { shadowOf(it).lastLoadedUrl } == pageUrl }
        val client = shadowOf(view!!).webViewClient
        (listOf(pageUrl) + innerUrls).forEach { client.shouldInterceptRequest(view, it) }
        client.onPageFinished(view!!, pageUrl)
    }

    /** The off-screen WebView of the cache's url collector, once it exists. */
    private fun collectorWebView(): WebView? = LanviTec.getInstance().lanviTecManager
        .field("cacheManager").field("cacheAddProcessor").field("campaignCacheUrlsCollector").field("webView") as WebView?

    private fun Any?.field(name: String): Any? =
        this?.javaClass?.getDeclaredField(name)?.apply { isAccessible = true }?.get(this)

    /** The cached files of [campaignId] (but its state) by their url, read through the stored state. */
    private fun cachedBodies(campaignId: String): Map<String, String> {
        val dir = File(app.cacheDir, "modules-lanvitec/$campaignId")
        val state = File(dir, "state.json").readText()
        return Regex("\"(http[^\"]+)\":\"([^\"]+)\"").findAll(state)
            .associate { it.groupValues[1] to File(dir, it.groupValues[2]).readText() }
    }

    /** Opens the screen that the host started, as the system would. */
    private fun openScreen(host: ActivityController<FragmentActivity>): ActivityController<HtmlLanviTecActivity> {
        val intent = shadowOf(host.get()).nextStartedActivity
        assertEquals(HtmlLanviTecActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(HtmlLanviTecActivity::class.java, intent).setup()
    }

    private fun dialogOf(screen: ActivityController<HtmlLanviTecActivity>): BaseWebViewDialog<*> {
        shadowOf(Looper.getMainLooper()).idle()
        return screen.get().supportFragmentManager.fragments.filterIsInstance<BaseDialog<*>>().single() as BaseWebViewDialog<*>
    }

    private fun event(name: String) = events.last { it.name == name }

    private fun takePaths(): List<String> =
        generateSequence { server.takeRequest(100, java.util.concurrent.TimeUnit.MILLISECONDS) }.map { it.path!! }.toList()

    /** Waits as [idleMainUntil] (up to 20 s: caching downloads on worker threads), also running the due computation work (config updates, analytics); fails on timeout. */
    private fun awaitMain(done: () -> Boolean) {
        repeat(4) { if (!done()) idleMainUntil { clock.triggerActions(); done() } }
        assertTrue("timed out", done())
    }
}
