package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import android.app.Application
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.find.the.difference.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import p8.PurposesNavigator
import router.Router

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurposeLearnMoreFragmentTest {

    private var backs = 0
    private val router = object : Router {
        override fun openBrowser(title: String, url: String) = Unit
        override fun goBack() {
            backs++
        }
    }

    @Test
    fun showsThePurposeAndTheToolbarGoesBackOnceUntilResumedAgain() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(R.style.eb_consent_theme)
        }.setup()
        val activity = controller.get()
        // built as ConsentFragmentFactory builds it
        val fragment = PurposeLearnMoreFragment { PurposeLearnMoreViewModelFactory(PurposesNavigator(router), it.purposeData) }
        fragment.arguments = bundleOf(
            PurposeLearnMoreFragment.KEY_PURPOSE_DATA to PurposeData(1, "Store information", "Cookies and device ids")
        )
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(activity.mainLooper).idle()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(
            listOf("Store information", "Cookies and device ids"),
            list.children.map { (it as TextView).text.toString() }.toList()
        )

        val close = fragment.requireView().findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().single()
        close.performClick()
        close.performClick()
        assertEquals(1, backs)

        controller.pause().resume()
        close.performClick()
        assertEquals(2, backs)
    }
}
