package com.lorrafen.analytics.properties

import android.app.Application
import android.os.Build
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.lifecycle.Lifecycle
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PropertiesManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        Lifecycle.init(app)
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun eventsCarryTheDevicePropertiesAndTheServerSegmentUntilItIsCleared() {
        val received = mutableListOf<Event>()
        Analytics.registerConsumer(object : AnalyticsEventConsumer {
            override val name = "test"
            override fun onEvent(event: Event) {
                received.add(event)
            }
        })
        val manager = PropertiesManager(app, Analytics)

        manager.config = PropertiesConfig("whales")
        Event.build("level_start").send()
        manager.config = PropertiesConfig.empty()
        Event.build("level_end").send()

        val (start, end) = received.takeLast(2).map { it.data }
        assertEquals(Build.DEVICE, start.getString("device"))
        assertEquals(app.getString(com.lorrafen.find.the.difference.R.string.device_type), start.getString("device_type"))
        assertEquals("3.10.0", start.getString("ads_module"))
        assertEquals("whales", start.getString("segment"))
        assertFalse(end.containsKey("segment"))
        assertEquals(Build.DEVICE, end.getString("device"))
    }
}
