package com.lorrafen.modules

import android.app.Application
import android.content.ContextWrapper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiProcessApplicationTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theAppsOwnProcessIsMain() {
        assertTrue(MultiProcessApplication.isMainProcess(app))
    }

    @Test
    fun theFirstNonEmptyNameDecides() {
        // The API 28 provider comes first: its name wins over the later lookups.
        ShadowApplication.setProcessName("${app.packageName}:remote")
        assertFalse(MultiProcessApplication.isMainProcess(app))

        // An empty name passes to the next provider, which names the main process.
        ShadowApplication.setProcessName("")
        assertTrue(MultiProcessApplication.isMainProcess(app))

        // The name is compared with the context's package name.
        val other = object : ContextWrapper(app) {
            override fun getPackageName() = "com.example.other"
        }
        assertFalse(MultiProcessApplication.isMainProcess(other))
    }
}
