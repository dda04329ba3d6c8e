package com.lorrafen.rate.ui

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import com.lorrafen.rate.config.RateDataConfig
import com.lorrafen.template.TemplateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateDialogTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val config = RateDataConfig("Enjoying the game?", "Rate it", "Rate", "Later")
    private val answers = mutableListOf<String>()
    private val listener = object : RateDialogListener {
        override fun onPositiveClick() { answers += "positive" }
        override fun onNegativeClick() { answers += "negative" }
        override fun onDismiss() { answers += "dismiss" }
    }

    private fun answer(button: Int): TemplateActivity {
        val activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        val dialog = RateDialog.create(activity, config, listener)
        dialog.show()
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun rateOpensTheStorePageAndClosesTheScreen() {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        val activity = answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("positive", "dismiss"), answers)
        assertEquals(market.data, shadowOf(activity).nextStartedActivity.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterClosesTheScreenWithoutTheStore() {
        val activity = answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf("negative", "dismiss"), answers)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
