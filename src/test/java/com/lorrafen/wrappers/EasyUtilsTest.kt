package com.lorrafen.wrappers

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.lorrafen.template.TemplateActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EasyUtilsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: TemplateActivity

    @Before
    fun setUp() {
        // The game activity's OnCreate gives EasyUtils its activity.
        activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
    }

    private fun sentToGame() = ShadowLog.getLogsForTag("UnityPlayer").map { it.msg }

    @Test
    fun givesWhatTheDeviceSays() {
        val resources = activity.resources
        assertEquals(resources.displayMetrics.density, EasyUtils.GetDeviceScale())
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).firstInstallTime, EasyUtils.GetInstallDate())
        assertEquals(app.applicationInfo.targetSdkVersion, EasyUtils.GetTargetSdk())
        val statusBar = resources.getIdentifier("status_bar_height", "dimen", "android")
        assertEquals(resources.getDimensionPixelSize(statusBar), EasyUtils.GetStatusBarHeight())
        assertEquals("{}", EasyUtils.GetLaunchParameters())
        assertEquals("en-US", EasyUtils.GetPreferredLanguagesObsolete())
        val first = JSONObject(EasyUtils.GetPreferredLanguages()).getJSONArray("Languages").getJSONObject(0)
        assertEquals("en", first.getString("Code"))
        assertEquals("US", first.getString("Country"))

        assertFalse(EasyUtils.GetIsDarkMode())
        RuntimeEnvironment.setQualifiers("+night")
        assertTrue(EasyUtils.GetIsDarkMode())
    }

    /** The user answers the system prompt that the game's activity shows. */
    private fun answerPrompt(permission: String, granted: Boolean) {
        val prompt = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(permission), prompt.requestedPermissions.toList())
        if (granted) shadowOf(app).grantPermissions(permission)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(prompt.requestCode, arrayOf(permission), intArrayOf(result))
    }

    @Test
    fun permissionRequestsPromptAndAnswerTheGame() {
        // The game's activity registered the launcher: a prompt, answered when the user answers.
        EasyUtils.RequestPermission(Manifest.permission.CAMERA)
        assertTrue(sentToGame().none { it.contains("EPermissionRequestResult") })
        answerPrompt(Manifest.permission.CAMERA, granted = true)
        assertEquals(
            "NativeEvents.EPermissionRequestResult({\"permission\":\"android.permission.CAMERA\",\"result\":true})",
            sentToGame().last()
        )

        // Notifications need the runtime permission here (API 33 and up, targeting 33 and up).
        assertFalse(EasyUtils.IsNotificationPermissionGranted())
        EasyUtils.RequestNotificationPermission()
        answerPrompt(Manifest.permission.POST_NOTIFICATIONS, granted = false)
        val declined =
            "NativeEvents.EPermissionRequestResult({\"permission\":\"android.permission.POST_NOTIFICATIONS\",\"result\":false})"
        assertEquals(declined, sentToGame().last())
        // Asked once: a second request answers at once, with no prompt.
        val prompts = shadowOf(activity).lastRequestedPermission
        EasyUtils.RequestNotificationPermission()
        assertEquals(listOf(declined, declined), sentToGame().takeLast(2))
        assertTrue(prompts === shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun statusBarStyleTakesLightContentAsLightIcons() {
        EasyUtils.SetStatusBarStyle(true)
        val window = activity.window
        val insets = WindowCompat.getInsetsController(window, window.decorView)
        assertEquals(Color.TRANSPARENT, window.statusBarColor)
        assertFalse(insets.isAppearanceLightStatusBars)
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0)

        // An opaque colour lays the content out below the bar.
        EasyUtils.SetStatusBarStyle(activity, true, Color.RED)
        assertEquals(Color.RED, window.statusBarColor)
        assertTrue(insets.isAppearanceLightStatusBars)
        assertEquals(0, window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }
}
