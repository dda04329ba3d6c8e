package com.lorrafen.ads.safety.easyad

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolderState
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EasyAdModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val holderState = ModuleHolderState(Lifecycle)
    private val reported = mutableListOf<String>()

    @Before
    fun setUp() {
        Lifecycle.init(app)
    }

    @After
    fun tearDown() {
        holderState.restore()
    }

    @Test
    fun adScreenGetsTheAdAndReportsShownClickAndClose() {
        // As the MoPub custom event does: load from the ad's data, show from an activity.
        val ad = EasyAd.load(mapOf("close_horizontal" to "left"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.show(host, object : EasyAdListener {
            override fun onAdShown() { reported += "shown" }
            override fun onAdClicked() { reported += "clicked" }
            override fun onAdClosed() { reported += "closed" }
        })

        val intent = shadowOf(host).nextStartedActivity
        val controller = Robolectric.buildActivity(EasyAdActivity::class.java, intent).setup().visible()
        assertEquals(listOf("shown"), reported)
        val layout = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

        tap(layout, layout.width / 2f, layout.height / 2f)
        assertEquals(listOf("shown", "clicked"), reported)

        tap(layout, 2f, 2f)
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        assertEquals(listOf("shown", "clicked", "closed"), reported)
    }

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
    }
}
