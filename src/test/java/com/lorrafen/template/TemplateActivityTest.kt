package com.lorrafen.template

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.lorrafen.wrappers.EasyUtils
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemplateActivityTest {

    private val immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

    @Before
    fun setUp() = EasyUtils.ResetDeeplink()

    @Test
    fun createAndNewIntentReachTheWrappersSoTheGameReadsTheDeeplink() {
        val launch = Intent(RuntimeEnvironment.getApplication(), TemplateActivity::class.java)
            .setData(Uri.parse("game://level/3"))
        val controller = Robolectric.buildActivity(TemplateActivity::class.java, launch).setup()
        assertEquals("game://level/3", EasyUtils.GetDeeplink())

        // Pause and resume keep it; a new intent without data keeps it too.
        controller.pause().resume().newIntent(Intent())
        assertEquals("game://level/3", EasyUtils.GetDeeplink())

        controller.newIntent(Intent().setData(Uri.parse("game://shop")))
        assertEquals("game://shop", EasyUtils.GetDeeplink())
        EasyUtils.ResetDeeplink()
        assertEquals("", EasyUtils.GetDeeplink())
    }

    @Test
    fun drawsUnderTheBarsInImmersiveModeAndSetsItAgainWhenFocusReturns() {
        val activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        val flags = activity.window.attributes.flags
        assertTrue(flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0)
        assertEquals(0, flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val player = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as UnityPlayer
        assertEquals(immersive, player.systemUiVisibility and immersive)

        // The system drops the flags while focus is away.
        player.systemUiVisibility = 0
        activity.onWindowFocusChanged(false)
        assertEquals(0, player.systemUiVisibility and immersive)
        activity.onWindowFocusChanged(true)
        assertEquals(immersive, player.systemUiVisibility and immersive)
    }

    @Test
    fun theUnityPlayerQuittingEndsTheProcess() {
        val activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        activity.onUnityPlayerQuitted()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
