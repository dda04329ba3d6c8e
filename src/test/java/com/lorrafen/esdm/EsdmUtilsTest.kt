package com.lorrafen.esdm

import android.app.Application
import android.content.Context
import com.lorrafen.template.TemplateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EsdmUtilsTest {

    @Test
    fun writesEachTypedValueUntilOneFailsToParse() {
        Robolectric.buildActivity(TemplateActivity::class.java).setup()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE)

        EsdmUtils.writePrefs(
            "game",
            """[{"Key":"sound","Type":"boolean","Value":"TRUE"},{"Key":"level","Type":"int","Value":"7"},
               {"Key":"speed","Type":"float","Value":"1.5"},{"Key":"name","Type":"string","Value":"Ann"},
               {"Key":"since","Type":"long","Value":"1700000000000"},{"Key":"x","Type":"date","Value":"1"}]"""
        )
        assertTrue(prefs.getBoolean("sound", false))
        assertEquals(7, prefs.getInt("level", 0))
        assertEquals(1.5f, prefs.getFloat("speed", 0f))
        assertEquals("Ann", prefs.getString("name", null))
        assertEquals(1_700_000_000_000L, prefs.getLong("since", 0))
        assertFalse(prefs.contains("x"))

        assertThrows(NumberFormatException::class.java) {
            EsdmUtils.writePrefs(
                "game",
                """[{"Key":"coins","Type":"int","Value":"12"},{"Key":"level","Type":"int","Value":"seven"}]"""
            )
        }
        assertEquals(12, prefs.getInt("coins", 0))
        assertEquals(7, prefs.getInt("level", 0))
    }
}
