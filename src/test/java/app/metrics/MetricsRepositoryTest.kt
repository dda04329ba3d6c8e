package app.metrics

import android.app.Activity
import android.app.Application
import android.content.Context
import com.lorrafen.lifecycle.activity.ActivityTrackerImpl
import com.lorrafen.lifecycle.session.SessionTrackerImpl
import com.lorrafen.utils.idleMainUntil
import kotlinx.coroutines.flow.MutableStateFlow
import lifecycle.sessionrelay.Session
import lifecycle.sessionrelay.SessionInfo
import lifecycle.sessionrelay.SessionRelay
import lifecycle.sessionrelay.SessionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetricsRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val activities = ActivityTrackerImpl()
    private val sessions = SessionTrackerImpl(app, activities)
    private val relay = object : SessionRelay {
        override val sessionFlow = MutableStateFlow<Session>(SessionInfo(1, SessionState.MAY_STOP))
        override val session: Session get() = sessionFlow.value
    }
    private val relayPrefs = app.getSharedPreferences("com.lorrafen.ads.METRICS_NS", Context.MODE_PRIVATE)

    private fun startSession() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        activities.onActivityCreated(activity, null)
        activities.onActivityStarted(activity)
        activities.onActivityResumed(activity)
    }

    @Test
    fun productMetricsAreStoredAndComeBackAfterARestartAndSessionsRefreshTheCounts() {
        val metrics = MetricsRepository(app, sessions, relay)
        metrics.loadProductMetrics("""[{"key":"p_levels","ttl":"infinite","type":"Int","value":0}]""", false)
        @Suppress("UNCHECKED_CAST")
        (metrics.findMetric("p_levels") as TypedEntry<Int>).set(5)
        // A second registration keeps the first one's saved entry.
        metrics.loadProductMetrics("""[{"key":"p_rev","ttl":"infinite","type":"Float","value":0}]""", false)
        (metrics.findMetric("p_rev") as DoubleEntry).add(1.25)

        val restarted = MetricsRepository(app, sessions, relay)
        idleMainUntil { restarted.findMetric("p_rev") != null }
        assertEquals(5, restarted.findMetric("p_levels")?.getState()?.value)
        assertEquals(1.25, restarted.findMetric("p_rev")?.getState()?.value)

        // A session start publishes the typed groups' counts, measured from then on.
        restarted.countMetrics.getValueFlow().set(3)
        startSession()
        val published = { restarted.countMetrics.getStateFlow().value }
        idleMainUntil { published().value == 3 }
        assertEquals(3, published().value)
        assertEquals(0, published().diff)

        // The relay's per-session values go when a relay session starts.
        relayPrefs.edit().putInt("m_count", 3).commit()
        relay.sessionFlow.value = SessionInfo(2, SessionState.STARTED)
        idleMainUntil { !relayPrefs.contains("m_count") }
        assertFalse(relayPrefs.contains("m_count"))
        assertNotNull(restarted.findMetric("p_levels"))
    }

    @Test
    fun aRegistrationWithABadEntryAddsNoneOfItsMetricsAndSavesNothing() {
        val metrics = MetricsRepository(app, sessions, relay)
        val saved = app.getSharedPreferences("com.lorrafen.ads.METRICS", Context.MODE_PRIVATE)
        metrics.loadProductMetrics(
            """[{"key":"p_a","ttl":"infinite","type":"Int","value":0},{"key":"p_b","ttl":"forever","type":"Int","value":0}]""",
            false
        )
        assertEquals(null, metrics.findMetric("p_a"))
        assertFalse(saved.contains("p_product_metrics_json"))
    }
}
