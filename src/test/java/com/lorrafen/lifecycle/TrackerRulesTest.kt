package com.lorrafen.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.app.KeyguardManager
import android.os.Looper
import com.lorrafen.lifecycle.activity.ActivityTrackerImpl
import com.lorrafen.lifecycle.app.ApplicationTrackerImpl
import com.lorrafen.lifecycle.session.SessionTrackerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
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
class TrackerRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val activityTracker = ActivityTrackerImpl().also { it.register(app) }

    @Test
    fun latestActivityWinsAndDestroyedOnesAreForgotten() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).create().start()
        first.pause()
        second.resume()
        assertSame(second.get(), activityTracker.resumedActivity)
        assertSame(first.get(), activityTracker.getActivityInState(200))
        assertEquals(2, activityTracker.startedActivityCount)

        second.pause().stop().destroy()
        assertSame(first.get(), activityTracker.foregroundActivity)
        assertNull(activityTracker.resumedActivity)
        assertEquals(1, activityTracker.activityCount)
    }

    @Test
    fun recreatingAnActivityKeepsTheAppInForeground() {
        val applicationTracker = ApplicationTrackerImpl(app, activityTracker)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val states = applicationTracker.asObservable(true).test()

        controller.recreate()
        assertTrue(activityTracker.isActivityOnScreen)
        assertEquals(101, applicationTracker.applicationState)
        states.assertValues(101)
    }

    @Test
    fun aPauseShorterThanTheTimeoutResumesTheSameSession() {
        val sessionTracker = SessionTrackerImpl(app, activityTracker)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val session = sessionTracker.session

        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(sessionTracker.sessionTimeout - 1))
        controller.start()
        assertSame(session, sessionTracker.session)
        assertEquals(103, session.state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(sessionTracker.sessionTimeout))
        assertEquals(103, session.state)
    }

    @Test
    fun aLockedScreenStartsNoSessionUnlessTheKeyguardIsIgnored() {
        val sessionTracker = SessionTrackerImpl(app, activityTracker)
        val keyguard = app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        shadowOf(keyguard).setinRestrictedInputMode(true)

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(104, sessionTracker.session.state)

        controller.pause().stop()
        sessionTracker.ignoreKeyguard = true
        controller.start()
        assertEquals(101, sessionTracker.session.state)
    }
}
