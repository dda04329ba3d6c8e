package com.lorrafen

import android.app.Application
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.lorrafen.template.TemplateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceHelperTest {

    @Test
    fun statusBarCallsChangeOnlyTheirOwnFlags() {
        val activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        val window = activity.window
        val decor = window.decorView
        assertEquals(activity.resources.displayMetrics.density, DeviceHelper.getNativeScale())

        DeviceHelper.hideStatusBar()
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        DeviceHelper.showStatusBar()
        assertEquals(0, window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)

        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        DeviceHelper.setLightStatusBar()
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.systemUiVisibility)
        assertEquals(Color.TRANSPARENT, window.statusBarColor)
        DeviceHelper.clearLightStatusBar()
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.systemUiVisibility)
    }
}
