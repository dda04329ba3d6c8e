package com.lorrafen.ads.controller

import android.app.Activity
import android.app.Application
import com.lorrafen.ads.controller.openad.OpenAdCallback
import com.lorrafen.ads.controller.openad.config.OpenAdConfigImpl
import com.lorrafen.ads.controller.openad.di.OpenAdComponent
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.NoCommonInfo
import com.lorrafen.utils.RecordingAnalytics
import com.lorrafen.utils.idleMainUntil
import com.lorrafen.web.ConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ads.StandInAdActivity

/**
 * The app-open ad controller as its component builds it, with AdMob's app-open ad provider on the
 * Google Mobile Ads stand-in: it loads while the app is in the foreground, shows on the placeholder
 * screen and reports to the game; an ad unit with no fill leaves nothing to show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenAdModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val holderState = ModuleHolderState(Lifecycle)
    private val analytics = RecordingAnalytics()
    private val events = analytics.events
    private val commonInfo = NoCommonInfo

    @After
    fun tearDown() = holderState.restore()

    private fun controller(adUnitId: String) = Lifecycle.init(app).let { lifecycle ->
        OpenAdComponent.create(
            app, CalendarProviderImpl(), analytics, commonInfo, lifecycle.activityTracker,
            lifecycle.applicationTracker, ConnectionManager.getInstance(app),
            OpenAdConfigImpl(isEnabled = true, adUnitId = adUnitId, retryStrategy = listOf(60_000L))
        ).also { it.enableOpenAd() }
    }

    @Test
    fun anAppOpenAdLoadsInTheForegroundShowsAndReportsItsClose() {
        val controller = controller("open-unit")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val callbacks = mutableListOf<Int>()
        controller.asOpenAdObservable().subscribe { callbacks += it }
        idleMainUntil { controller.isOpenAdCached() }
        assertEquals(listOf("ad_openads_request", "ad_openads_cached"), events.map { it.name })

        assertTrue(controller.showOpenAd())
        val screen = Robolectric.buildActivity(StandInAdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        screen.get().findViewById<android.view.View>(android.R.id.closeButton).performClick()
        screen.pause().stop().destroy()
        idleMainUntil { OpenAdCallback.CLOSED in callbacks && controller.isOpenAdCached() }

        assertEquals(
            listOf(OpenAdCallback.CACHED, OpenAdCallback.SHOWN, OpenAdCallback.CLOSED),
            callbacks.filter { it != OpenAdCallback.IDLE }.take(3)
        )
    }

    @Test
    fun anAdUnitWithNoFillLeavesNothingToShow() {
        val controller = controller("")
        Robolectric.buildActivity(Activity::class.java).setup()
        idleMainUntil { events.any { it.name == "ad_openads_failed" } }
        assertEquals(listOf("ad_openads_request", "ad_openads_failed"), events.map { it.name })

        assertFalse(controller.isOpenAdCached())
        assertFalse(controller.showOpenAd())
    }
}
