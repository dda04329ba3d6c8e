package purposes

import adprefsdeps.MelraNoDeps
import adspartners.IabVendorMapping
import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.consent.vendors.TcfConsentInfo
import app.consent.vendors.VendorListData
import app.consent.vendors.VendorListSource
import app.consent2.ConsentCallback
import app.consent2.ConsentConfig
import app.consent2.ConsentRecord
import com.google.gson.Gson
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.find.the.difference.R
import consent.EPrivacyConsentStateInfo
import consent.adsbool.AdsPartnerFilter
import consent.agap.AgapConsentStateInfo
import consent.bits.ConsentBits
import consent.melrano.FirebaseDenial
import consent.melrano.MelraNoCacheInitJob
import consentsdk.ConsentController
import events.EventSubject
import gdpr.GdprConsentManager
import gdpr.GdprConsentSettings
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import lat.LatProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.ConsentPrefs
import reporting.AdPrefsReporter
import session.AppSessionClock
import util.ResourceProvider

/**
 * The ad preferences purposes screen (MelraNoFragment), built as ConsentCallback case 1 builds it,
 * on a consent state that MelraNoCacheInitJob loaded: a purpose's switch and save store the TCF
 * consent in the consent config, report the save and leave the screen. (Opened in the started
 * flow on the program's own vendor list: app.consent.vendors.VendorListModuleTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MelraNoScreenTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
        get().setTheme(R.style.eb_consent_theme)
    }.setup().get()

    private val vendorList = VendorListData(
        3, 42, "en", ArrayList((1..3).map { PurposeData(it, "Purpose $it", "") }),
        ArrayList(), ArrayList(), emptyList(), emptyList()
    )

    private val source = object : VendorListSource {
        override val updates = EventSubject<Unit>()
        override fun loadVendorList(cached: Boolean, fresh: Boolean, ifModifiedSince: Long?, validate: Boolean) =
            Single.just(vendorList)
    }
    private val config = ConsentConfig(
        GdprConsentManager(GdprConsentSettings(ConsentPrefs(activity, "gdpr")), AppSessionClock()),
        source, ConsentPrefs(activity, "consent"), Gson()
    )
    private val controller = ConsentController(config, Observable.never())
    private val events = mutableListOf<Event>()

    /** The screen in [openMode] (0 in the consent flow, 1 from the settings) on the loaded state. */
    private fun openScreen(openMode: Int, applySelectable: Boolean): MelraNoFragment {
        val none = ConsentBits()
        MelraNoCacheInitJob(
            controller.melraNoState, emptyList<IabVendorMapping>(), vendorList,
            ConsentRecord(TcfConsentInfo(3, 42, ConsentBits().apply { this[1] = true }, none, none, none), AdsPartnerFilter(emptyMap())),
            emptyList(), emptyList(), AgapConsentStateInfo(emptyMap(), 1), AnalyticsData.analyticsList,
            EPrivacyConsentStateInfo(AnalyticsListStateInfo.FULL_CONSENT), applySelectable, ResourceProvider(activity)
        ).execute()
        val analytics = object : AnalyticsEventConsumer {
            override val name = "test"
            override fun onEvent(event: Event) {
                events += event
            }
        }
        val deps = MelraNoDeps(
            MelraNoDeps.Repository(MelraNoDeps.Module(controller, ResourceProvider(activity), LatProvider()), source),
            AdPrefsReporter(analytics, AdPrefsReporter.CommonParams(emptyMap())),
            analytics
        )
        val fragment = MelraNoFragment(ConsentCallback(deps, 1)).apply { arguments = bundleOf("KEY_OPEN_MODE" to openMode) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
        shadowOf(activity.mainLooper).idle()
        return fragment
    }

    @Test
    fun aPurposeSwitchedOnIsStoredOnSave() {
        val fragment = openScreen(0, true)

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        // the header, then purposes 1 to 3
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.mainSwitch).performClick()
        fragment.requireView().findViewById<View>(R.id.saveAndExit).performClick()
        shadowOf(activity.mainLooper).idle()

        val stored = config.getVendorListStateInfo()!!.purposesConsent
        assertEquals(listOf(true, true, false), (1..3).map { stored[it] })
        // the save is reported and the screen goes back
        assertEquals("save_and_exit", events.single { it.name == "gdpr_ads_preferences_action" }.data.getString("action"))
        assertTrue(activity.supportFragmentManager.fragments.none { it is MelraNoFragment })
    }

    @Test
    fun saveFromTheSettingsAfterFirebaseConsentIsWithdrawnLeavesTheScreen() {
        // Firebase was granted when the state loaded, and is withdrawn (as the partners list does).
        val fragment = openScreen(1, false)
        controller.melraNoState.setLockedAnalyticsConsent(AnalyticsData.FIREBASE, false)

        fragment.requireView().findViewById<View>(R.id.saveAndExit).performClick()
        shadowOf(activity.mainLooper).idle()
        FirebaseDenial.denied = false

        // saved and gone back
        assertTrue(activity.supportFragmentManager.fragments.none { it is MelraNoFragment })
    }
}
