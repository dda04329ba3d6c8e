package com.lorrafen.analytics

import android.app.Application
import android.os.Looper
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventInfoImpl
import com.lorrafen.analytics.event.RevenueEvent
import com.lorrafen.analytics.adjust.AdjustAdapter
import com.lorrafen.analytics.facebook.FacebookAdapter
import com.lorrafen.analytics.firebase.FirebaseAdapter
import com.lorrafen.lifecycle.Lifecycle
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsModuleTest {

    private val app = RuntimeEnvironment.getApplication()
    private val computation = TestScheduler()

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { computation }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun sentEventReachesRegisteredConsumersWithTheCommonParams() {
        Lifecycle.init(app)
        val received = mutableListOf<Event>()
        Analytics.setProperty("ab_group", "b")
        Analytics.registerConsumer(object : AnalyticsEventConsumer {
            override val name = "test"
            override fun onEvent(event: Event) {
                received.add(event)
            }
        })

        Event.build("level_start") { data.putInt("level", 3) }.send()
        Analytics.removeProperty("ab_group")
        Event.build("level_end").send()
        computation.triggerActions()

        assertEquals(listOf("level_start", "level_end"), received.map { it.name })
        val first = received[0].data
        assertEquals(3, first.getInt("level"))
        assertEquals("b", first.getString("ab_group"))
        assertEquals(1, first.getInt("seq_num"))
        assertEquals(Lifecycle.asSessionTracker().session.id, first.getInt("session"))
        assertEquals(2, received[1].data.getInt("seq_num"))
        assertFalse(received[1].data.containsKey("ab_group"))
    }

    @Test
    fun firebaseGetsAtMost25ParamsAndRevenueGoesToFirebaseAndFacebook() {
        val big = CustomEvent.Builder("big").apply {
            repeat(30) { data.putString("p$it", "v") }
        }.setService("firebase").build()
        val purchase = CustomEvent(
            RevenueEvent.build("purchase") { setRevenue(1.99, "EUR") },
            EventInfoImpl(setOf("firebase", "facebook"), null, false, false, false, false)
        )

        FirebaseAdapter(app).apply {
            onEvent(big)
            onEvent(purchase)
        }
        val facebook = FacebookAdapter(app)
        shadowOf(Looper.getMainLooper()).idle()
        facebook.onEvent(purchase)

        val firebaseLines = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertEquals(25, firebaseLines[0].split(' ').size - 1)
        assertEquals(true, firebaseLines[1].startsWith("purchase"))
        assertEquals(true, firebaseLines[1].contains("currency=EUR") && firebaseLines[1].contains("value=1.99"))
        assertEquals(listOf("${app.packageName} purchase 1.99 EUR"), ShadowLog.getLogsForTag("AppEventsLogger").map { it.msg })
    }

    @Test
    fun eventsAndAdRevenueReachAdjustWithTheEventToken() {
        Lifecycle.init(app)
        val adjust = AdjustAdapter(app)
        adjust.onEvent(CustomEvent.Builder("level_start").apply { data.putInt("level", 3) }
            .setService("adjust").setAdjustToken("abc123").build())
        // No token of its own and a name that is no Adjust token: dropped.
        adjust.onEvent(CustomEvent.Builder("level_end").setService("adjust").build())
        adjust.onEvent(CustomEvent(
            RevenueEvent.build("ad_revenue") { setRevenue(0.5) },
            EventInfoImpl(setOf("adjust"), "rev001", false, false, false, true)
        ))

        val lines = ShadowLog.getLogsForTag("Adjust").map { it.msg }
        assertEquals(lines.toString(), 2, lines.size)
        assertEquals("event abc123 {level=3}", lines[0])
        assertEquals(true, lines[1].startsWith("ad revenue mopub"))
        assertEquals(true, lines[1].contains("\"publisher_revenue\":0.5") && lines[1].contains("\"currency\":\"USD\""))
    }

    @Test
    fun withoutAnAppTokenAdjustSendsNothing() {
        // As Modules does: unhandled Rx errors (here the failed Adjust start) are only logged.
        RxJavaPlugins.setErrorHandler { }
        Lifecycle.init(app)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .remove("com.lorrafen.AdjustAppToken")
        AdjustAdapter(app).onEvent(CustomEvent.Builder("level_start").setService("adjust").setAdjustToken("abc123").build())
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("Adjust").map { it.msg })
    }
}
