package com.lorrafen.analytics.aggregation

import android.app.Application
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.settings.AnalyticsSettings
import com.lorrafen.web.ConnectionManager
import com.lorrafen.utils.TestSessions
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventAggregatorTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val sent = mutableListOf<Event>()
    private val consumer = object : AnalyticsEventConsumer {
        override val name = "test"
        override fun onEvent(event: Event) {
            sent.add(event)
        }
    }
    private val sessions = TestSessions(104)

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun aggregator() = EventAggregator(
        ConnectionManager.getInstance(app), sessions, AnalyticsSettings(app), consumer,
        Observable.just(setOf("ad_shown", "level_end", "level_start"))
    )

    private fun sentCounts() = sent.map { event -> event.data.keySet().associateWith { event.data.getInt(it) } }

    @Test
    fun countsOfTheAggregatedEventsAreSentOnceASessionStartsAndThenCleared() {
        // Counts are stored, so those of the last run are sent by the next one.
        aggregator().apply {
            onEvent(Event.build("ad_shown"))
            onEvent(Event.build("ad_shown"))
        }
        val aggregator = aggregator()
        aggregator.onEvent(Event.build("level_end"))
        aggregator.onEvent(Event.build("purchase"))

        sessions.state.onNext(101)
        assertEquals(listOf("aggregated_events"), sent.map { it.name })
        // Events that the config doesn't aggregate, or that weren't seen, are left out.
        assertEquals(listOf(mapOf("ad_shown" to 2, "level_end" to 1)), sentCounts())

        // A session with nothing new counted sends nothing.
        sessions.state.onNext(104)
        sessions.state.onNext(101)
        assertEquals(1, sent.size)

        aggregator.onEvent(Event.build("ad_shown"))
        sessions.state.onNext(104)
        sessions.state.onNext(101)
        assertEquals(mapOf("ad_shown" to 1), sentCounts().last())
    }
}
