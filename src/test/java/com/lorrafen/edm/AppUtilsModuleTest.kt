package com.lorrafen.edm

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.lorrafen.template.TemplateActivity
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
class AppUtilsModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Robolectric.buildActivity(TemplateActivity::class.java).setup()
    }

    @Test
    fun givesTheAppsVersionCodeAndAdjustIdAndClearsItsData() {
        assertEquals(1, AppUtils.GetVersionCode())

        Adjust.onCreate(AdjustConfig(app, "token", AdjustConfig.ENVIRONMENT_SANDBOX))
        Adjust.onResume()
        assertEquals(Adjust.getAdid(), AppUtils.GetAdjustId())

        AppUtils.ClearData()
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared)
    }

    @Test
    fun ramUsageIsAvailableOverTotalInWholeMegabytes() {
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            availMem = 1_572_864_000L
            totalMem = 3_984_588_800L
        })
        assertEquals("1500/3800", RamUtils.getRamUsage())
    }
}
