package com.lorrafen.analytics

import android.telephony.TelephonyManager
import android.app.Application
import android.os.Looper
import com.lorrafen.analytics.csv.eventInfoConfigHostOverride
import com.lorrafen.analytics.ets.web.ets.hostUrlOverride
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.settings.AnalyticsSettings
import com.lorrafen.config.Config as RemoteConfig
import analytics.AnalyticsListConfig
import com.google.gson.Gson
import com.lorrafen.consent.Consent
import consent.EPrivacyConsentManager
import consent.EPrivacyConsentSettingsImpl
import partnerconsent.PartnerConsentStore
import prefs.ConsentPrefs
import region.RegionProvider
import session.AppSessionClock
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.Lifecycle
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import com.lorrafen.analytics.serverevents.web.hostUrlOverride as serverEventsHostOverride
import com.lorrafen.utils.ModuleHolderState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val computation = TestScheduler()

    /** The module holders as they were, put back after the test for the tests that init their own. */
    private val holderState = ModuleHolderState(Lifecycle, Identification, Consent, RemoteConfig, AnalyticsManager)

    @After
    fun tearDown() {
        holderState.restore()
        hostUrlOverride = null
        eventInfoConfigHostOverride = null
        serverEventsHostOverride = null
        server.shutdown()
        RxJavaPlugins.reset()
    }

    private fun firebaseEvents() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(' ') }

    @Test
    fun gdprEventsReachTheAdaptersAndTheOthersWaitForConsent() {
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        RxJavaPlugins.setErrorHandler { }
        val url = server.url("/").toString().trimEnd('/')
        hostUrlOverride = url
        eventInfoConfigHostOverride = url
        serverEventsHostOverride = url
        AnalyticsSettings(app).apply {
            eventInfoConfigAppVersion = "1.0"
            eventInfoConfig = "name,gdpr,adjust_token,adjust,facebook,firebase,aggregate,ets,immediate,ad_event\n" +
                "tutorial_step,1,,0,0,1,1,0,0,0\nstore_open,0,,0,0,1,1,0,0,0\n"
        }
        Lifecycle.init(app)
        Identification.init(app)
        // A user in the EU (the SIM card's country), who hasn't accepted yet.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        Consent.init(app)
        RemoteConfig.init(app)
        Analytics.registerConsumer(AnalyticsManager.init(app))

        Event.build("tutorial_step").send()
        Event.build("store_open").send()
        val settings = AnalyticsSettings(app)
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline &&
            (settings.getEventCount("store_open") == 0 || "tutorial_step" !in firebaseEvents())
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            computation.triggerActions()
            Thread.sleep(10)
        }

        // Both were processed (and counted for the aggregator); only the GDPR one went out.
        assertEquals(1, settings.getEventCount("tutorial_step"))
        assertEquals(1, settings.getEventCount("store_open"))
        assertEquals(listOf("tutorial_step"), firebaseEvents())
        assertFalse(Consent.asConsentObservable().blockingFirst())

        // The user accepts in the consent flow (its own e-privacy consent manager on the stored
        // state): the held event goes out.
        EPrivacyConsentManager(
            EPrivacyConsentSettingsImpl(ConsentPrefs(app, "eprivacy"), Gson()),
            AppSessionClock(), RegionProvider(app), PartnerConsentStore(), AnalyticsListConfig()
        ).acceptAll()
        val released = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < released && "store_open" !in firebaseEvents()) {
            shadowOf(Looper.getMainLooper()).idle()
            computation.triggerActions()
            Thread.sleep(10)
        }
        assertEquals(listOf("tutorial_step", "store_open"), firebaseEvents())
    }
}
