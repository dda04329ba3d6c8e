package com.lorrafen.unity

import android.app.Application
import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.logging.Level

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnityLogTest {

    @After
    fun tearDown() = UnityLog.setLogLevel(Level.OFF)

    @Test
    fun logsFromTheLevelSetOn() {
        UnityLog.i("not yet")
        assertTrue(ShadowLog.getLogsForTag("UnityModule").isEmpty())

        UnityLog.setLogLevel(Level.INFO)
        UnityLog.d("debug")
        UnityLog.i("level %d", 3)
        UnityLog.e("failed")
        val logs = ShadowLog.getLogsForTag("UnityModule")
        assertEquals(listOf(Log.INFO to "level 3", Log.ERROR to "failed"), logs.map { it.type to it.msg.trimEnd() })
    }
}
