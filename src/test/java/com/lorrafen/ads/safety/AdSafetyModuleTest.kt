package com.lorrafen.ads.safety

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.analytics.ImpressionDataImpl
import com.lorrafen.ads.analytics.ImpressionIdImpl
import com.lorrafen.ads.analytics.ShowingAdDataProvider
import com.lorrafen.ads.analytics.provider.OrientationInfoProvider
import com.lorrafen.ads.safety.adtracker.AdWrapFrameLayout
import com.lorrafen.ads.safety.adtracker.brokenrender.config.BrokenRenderConfigImpl
import com.lorrafen.ads.safety.adtracker.clickthroughignored.config.ClickThroughIgnoredConfigImpl
import com.lorrafen.ads.safety.adtracker.closeclickignored.config.CloseClickIgnoredConfigImpl
import com.lorrafen.ads.safety.config.SafetyConfig
import com.lorrafen.ads.safety.di.SafetyComponent
import com.lorrafen.lanvitec.ui.view.CircleCountdownView
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.RecordingAnalytics
import com.lorrafen.utils.TestSessions
import com.verizon.ads.webview.MRAIDExpandedActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSafetyModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val computation = TestScheduler()
    private val holderState = ModuleHolderState(Lifecycle)
    private val analytics = RecordingAnalytics()
    private val events = analytics.events
    private var showing: ImpressionData? = ImpressionDataImpl(
        AdType.INTERSTITIAL, ImpressionIdImpl(), 0.0, 0L, 0L, AdNetwork.ADMOB, "unit", "cr-1"
    )

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        Lifecycle.init(app)
    }

    @After
    fun tearDown() {
        holderState.restore()
        RxJavaPlugins.reset()
    }

    private fun config(brokenRender: Boolean = false, closeClick: Boolean = false) = SafetyConfig(
        BrokenRenderConfigImpl(brokenRender, 1000L, setOf(AdNetwork.ADMOB)),
        BrokenRenderConfigImpl(false, 1000L, emptySet()),
        CloseClickIgnoredConfigImpl(closeClick, 1000L, setOf(AdNetwork.ADMOB)),
        CloseClickIgnoredConfigImpl(false, 1000L, emptySet()),
        ClickThroughIgnoredConfigImpl(false, 1000L, emptySet()),
        ClickThroughIgnoredConfigImpl(false, 1000L, emptySet())
    )

    /** As AdsManagerComponent builds it, with the interstitial controller as the showing-ad provider. */
    private fun startSafety(config: SafetyConfig) = SafetyComponent.create(
        config = config,
        activityTracker = Lifecycle.asActivityTracker(),
        sessionTracker = TestSessions(101),
        showingAdProviders = listOf(object : ShowingAdDataProvider {
            override val currentlyShowingAdData get() = showing
        }),
        eventConsumer = analytics,
        orientationInfoProvider = OrientationInfoProvider(app.resources)
    )

    private fun passTime(millis: Long) {
        computation.advanceTimeBy(millis, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        computation.triggerActions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun adThatShowsOnePlainColourIsLoggedAsBrokenRender() {
        startSafety(config(brokenRender = true))
        val activity = Robolectric.buildActivity(MRAIDExpandedActivity::class.java).setup().visible().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        assertTrue(root.getChildAt(0) is AdWrapFrameLayout)

        passTime(999L)
        assertTrue(events.none { it.name == "ad_broken_render" })
        passTime(1L)

        val event = events.single { it.name == "ad_broken_render" }.data
        assertEquals("interstitial", event.getString("type"))
        assertEquals("admob", event.getString("networkName"))
        assertEquals("cr-1", event.getString("creativeId"))
        assertTrue(event.containsKey("orientation"))
    }

    @Test
    fun ignoredTapOnTheCloseCornerIsLoggedAndAForcedCloseButtonShown() {
        startSafety(config(closeClick = true))
        val controller = Robolectric.buildActivity(MRAIDExpandedActivity::class.java).setup().visible()
        val wrap = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AdWrapFrameLayout
        passTime(1000L)

        tap(wrap, 2f, 2f)
        passTime(2000L)

        assertEquals(1, events.count { it.name == "ad_close_click_ignored" })
        val closeButton = (0 until wrap.childCount).map(wrap::getChildAt).single { it is CircleCountdownView }
        closeButton.performClick()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun tapThatLeavesTheAdInTimeAndAnAdNotShowingAreNotLogged() {
        startSafety(config(closeClick = true))
        val controller = Robolectric.buildActivity(MRAIDExpandedActivity::class.java).setup().visible()
        val wrap = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AdWrapFrameLayout
        passTime(1000L)
        tap(wrap, 2f, 2f)
        passTime(1000L)
        controller.pause()
        passTime(2000L)
        assertTrue(events.none { it.name == "ad_close_click_ignored" })
        controller.stop().destroy()

        // No ad showing: the activity is not wrapped.
        showing = null
        val other = Robolectric.buildActivity(MRAIDExpandedActivity::class.java).setup().visible().get()
        assertTrue(other.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) !is AdWrapFrameLayout)
    }

    private fun tap(view: ViewGroup, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
    }
}
