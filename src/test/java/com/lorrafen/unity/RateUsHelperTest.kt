package com.lorrafen.unity

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.lorrafen.template.TemplateActivity
import com.lorrafen.utils.idleMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class RateUsHelperTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: TemplateActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
    }

    @Test
    fun showRateUsDialogLaunchesTheInAppReviewOnTheGameActivity() {
        RateUsHelper.ShowRateUsDialog()
        idleMainUntil { ShadowLog.getLogsForTag("ReviewManager").isNotEmpty() }
        assertEquals(
            "review flow completed for ${app.packageName} on ${TemplateActivity::class.java.name}",
            ShadowLog.getLogsForTag("ReviewManager").single().msg
        )
    }

    @Test
    fun openAppInPlayStoreOpensTheStoreAppOrElseItsWebPage() {
        RateUsHelper.OpenAppInPlayStore("com.example.game")
        val market = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=com.example.game"), market.data)
        assertEquals(Intent.ACTION_VIEW, market.action)

        // Without a store app only the web page opens.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.browser"; name = "Browser" }
        })
        RateUsHelper.OpenAppInPlayStore("com.example.game")
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
