package com.lorrafen.analytics.ets

import android.app.Application
import android.os.Bundle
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

    /** Tracks a level start, then gives the stored queue's names and params in order. */
    private fun trackLevelStart(): List<Pair<String, String>> {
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

        val deadline = System.currentTimeMillis() + 20_000
        var stored = emptyList<Pair<String, String>>()
        while (stored.none { it.first == "level_start" } && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            // Read in plain SQL, so a table that the tracker has yet to create or migrate is no error.
            stored = runCatching {
                app.openOrCreateDatabase("easy_analytics_ets.db", 0, null).use { db ->
                    db.rawQuery("SELECT `name`, `payload_text` FROM `events` ORDER BY `id`", null).use { row ->
                        generateSequence { if (row.moveToNext()) row.getString(0) to row.getString(1) else null }.toList()
                    }
                }
            }.getOrDefault(emptyList())
        }
        return stored
    }

    @Test
    fun trackedEventIsStoredInTheQueueWithItsParams() {
        val stored = trackLevelStart()
        assertEquals(listOf("level_start"), stored.map { it.first })
        val params = JSONObject(stored[0].second)
        assertEquals(3, params.getInt("level"))
        assertEquals("1.0.1", params.getString("app_version_raw"))
    }

    @Test
    fun aQueueStoredByTheFirstVersionOfTheTableIsKept() {
        app.openOrCreateDatabase("easy_analytics_ets.db", 0, null).use { db ->
            db.execSQL("CREATE TABLE `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `name` TEXT NOT NULL, `payload_text` TEXT NOT NULL, `immediate_event` INTEGER NOT NULL)")
            db.execSQL("INSERT INTO `events` (`time`, `name`, `payload_text`, `immediate_event`) VALUES (?, ?, ?, ?)", arrayOf<Any>(System.currentTimeMillis(), "level_end", "{}", 0))
            db.version = 1
        }
        assertEquals(listOf("level_end", "level_start"), trackLevelStart().map { it.first })
    }
}
