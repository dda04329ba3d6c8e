package com.lorrafen.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LifecycleModuleTest {

    @Test
    fun tracksActivityAppAndSessionAndStartsANewSessionAfterTheTimeout() {
        val lifecycle = Lifecycle.init(RuntimeEnvironment.getApplication())
        lifecycle.sessionTracker.sessionTimeout = 5_000L
        val states = lifecycle.applicationTracker.asObservable().test()

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        assertSame(activity, lifecycle.activityTracker.resumedActivity)
        assertEquals(101, lifecycle.applicationTracker.applicationState)
        val first = lifecycle.sessionTracker.session
        assertEquals(101, first.state)

        controller.pause().stop()
        assertEquals(100, lifecycle.applicationTracker.applicationState)
        assertEquals(102, first.state)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_000L))
        assertEquals(104, first.state)

        controller.start().resume()
        val second = lifecycle.sessionTracker.session
        assertEquals(101, second.state)
        assertEquals(first.id + 1, second.id)
        states.assertValues(101, 100, 101)
    }
}
