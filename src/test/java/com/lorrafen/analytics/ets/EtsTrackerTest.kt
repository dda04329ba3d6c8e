package com.lorrafen.analytics.ets

import android.app.Application
import android.os.Bundle
import androidx.room.Room
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.domain.EtsEvent
import com.lorrafen.analytics.ets.web.ets.hostUrlOverride
import com.lorrafen.config.Config as RemoteConfig
import com.lorrafen.consent.Consent
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolderState
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EtsTrackerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    /** The module holders as they were, put back after the test for the tests that init their own. */
    private val holderState = ModuleHolderState(Lifecycle, Identification, Consent, RemoteConfig)

    @After
    fun tearDown() {
        holderState.restore()
        hostUrlOverride = null
        server.shutdown()
        RxJavaPlugins.reset()
    }

    @Test
    fun trackedEventIsStoredInTheQueueWithItsParams() {
        // The batch timers stay still.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        RxJavaPlugins.setErrorHandler { }
        hostUrlOverride = server.url("/").toString().trimEnd('/')
        Lifecycle.init(app)
        Identification.init(app)
        Consent.init(app)
        RemoteConfig.init(app).saveConfig("""{"analytics":{"ets":{"enabled":1}}}""")

        // Built off the main thread, as EtsAdapter builds it.
        val tracker = Single.fromCallable { EtsTracker(app, "app-1", false) }.subscribeOn(Schedulers.io()).blockingGet()
        tracker.trackEvent(EtsEvent("level_start", Bundle().apply { putInt("level", 3) }, 1000L, false, false))

        val db = Room.databaseBuilder(app, EtsDatabase::class.java, "easy_analytics_ets.db")
            .allowMainThreadQueries()
            .build()
        val deadline = System.currentTimeMillis() + 20_000
        var stored = db.eventsDaoInternal().getAllEvents()
        while (stored.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            stored = db.eventsDaoInternal().getAllEvents()
        }
        db.close()
        assertEquals(listOf("level_start"), stored.map { it.name })
        val params = JSONObject(stored[0].payloadText)
        assertEquals(3, params.getInt("level"))
        assertEquals("1.0.1", params.getString("app_version_raw"))
    }
}
