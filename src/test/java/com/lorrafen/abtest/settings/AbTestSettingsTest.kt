package com.lorrafen.abtest.settings

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbTestSettingsTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun groupsAreKeptAcrossInstancesAndPublished() {
        AbTestSettings(app).apply {
            currentAbGroups = mapOf("button" to "red", "level" to "b")
            appliedAbGroups = mapOf("button" to "red")
        }

        val settings = AbTestSettings(app)
        assertEquals(mapOf("button" to "red", "level" to "b"), settings.currentAbGroups)
        assertEquals(mapOf("button" to "red"), settings.appliedAbGroups)
        assertEquals(mapOf("button" to "red", "level" to "b"), settings.currentAbGroupsObservable.blockingFirst())
    }

    @Test
    fun emptyCurrentGroupsStayStoredWhileOtherEmptyMapsAreRemoved() {
        val settings = AbTestSettings(app)
        assertFalse(settings.hasCurrentGroups())

        settings.currentAbGroups = emptyMap()
        settings.divergentAbGroups = mapOf("button" to "blue")
        settings.divergentAbGroups = emptyMap()

        assertTrue(settings.hasCurrentGroups())
        assertFalse(app.getSharedPreferences("com.lorrafen.ads.SETTINGS", Context.MODE_PRIVATE).contains("divergent_ab_groups"))
    }

    @Test
    fun unreadableStoredGroupsReadAsEmpty() {
        app.getSharedPreferences("com.lorrafen.ads.SETTINGS", Context.MODE_PRIVATE).edit()
            .putString("all_ab_groups", "{broken").commit()

        assertEquals(emptyMap<String, String>(), AbTestSettings(app).allAbGroup)
    }
}
