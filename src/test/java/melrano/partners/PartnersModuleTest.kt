package melrano.partners

import android.app.Application
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.consent.vendors.TcfConsentInfo
import app.consent.vendors.VendorData
import app.consent.vendors.VendorListData
import app.consent2.ConsentConfig
import app.consent2.ConsentRecord
import app.analytics2.AnalyticsManager
import app.navigation.NavigationCommand
import com.google.gson.Gson
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.consent2.ui.browser.BrowserFragment
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.find.the.difference.R
import com.lorrafen.template.SplashActivity
import com.lorrafen.utils.idleMainUntil
import consent.EPrivacyConsentStateInfo
import consent.adsbool.AdsPartnerFilter
import consent.agap.AgapConsentStateInfo
import consent.bits.ConsentBits
import consent.melrano.MelraNoCacheInitJob
import gdpr.GdprConsentManager
import gdpr.GdprConsentSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.ConsentPrefs
import session.AppSessionClock
import u7.Consent
import util.ResourceProvider

/**
 * The partners list opened in the started consent flow (on a German device), on the program's
 * consent state that MelraNoCacheInitJob loaded: the search hides the partners whose names don't
 * match, a partner's switch sets its consent, which the ad preferences' save stores, the header's
 * select-all switch selects them all and reports it, and a partner's policy and claim links open the consent
 * browser, as the header's link to the IAB framework's page does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class PartnersModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun top(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun vendor(id: Int, name: String) = VendorData(
        id, name, arrayListOf(PurposeData(1, "Purpose 1", "")), arrayListOf(), arrayListOf(), arrayListOf(),
        arrayListOf(), arrayListOf(), null, "https://vendor$id.example/privacy", "https://vendor$id.example/leg-int", null
    )

    private val vendorList = VendorListData(
        3, 42, "de", listOf(PurposeData(1, "Purpose 1", "")), emptyList(), emptyList(), emptyList(),
        listOf(vendor(1, "Alpha Ads"), vendor(2, "Beta Metrics"))
    )

    /** The partner rows that the list shows, by name. */
    private fun rows(list: RecyclerView): Map<String, View> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return list.children.filter { it.findViewById<View>(R.id.mainSwitch) != null }
            .associateBy { it.findViewById<TextView>(R.id.title).text.toString() }
    }

    /** The started consent flow with the partners screen open, on the program's state filled from [vendorList]. */
    private fun openPartners(): FragmentActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        idleMainUntil { (top(activity) as? ConsentRequestFragment)?.isResumed == true }

        // the program's ad preferences' state, filled as the start fills it from a loaded list
        MelraNoCacheInitJob(
            Consent.getInstance().components.consentManager.consentController.melraNoState, emptyList(), vendorList,
            ConsentRecord(TcfConsentInfo(3, 42, ConsentBits().apply { this[1] = true }, ConsentBits().apply { this[1] = true }, ConsentBits(), ConsentBits()), AdsPartnerFilter(emptyMap())),
            emptyList(), emptyList(), AgapConsentStateInfo(emptyMap(), 1), emptyList(),
            EPrivacyConsentStateInfo(AnalyticsListStateInfo.FULL_CONSENT), false, ResourceProvider(app)
        ).execute()
        Consent.getInstance().navigator.execute(NavigationCommand.OpenFragment(PartnersFragment::class, null))
        idleMainUntil { (top(activity) as? PartnersFragment)?.isResumed == true }
        return activity
    }

    @Test
    fun searchesTogglesSavesAndOpensAPolicy() {
        val activity = openPartners()
        val controller = Consent.getInstance().components.consentManager.consentController
        val view = top(activity)!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.partnersList)
        assertEquals(setOf("Alpha Ads", "Beta Metrics"), rows(list).keys)

        // the search keeps the partners whose names hold the query, in any case
        val search = view.findViewById<SearchView>(R.id.searchView)
        search.setQuery("beta", false)
        idleMainUntil { rows(list).keys == setOf("Beta Metrics") }
        assertEquals(setOf("Beta Metrics"), rows(list).keys)
        search.setQuery("", false)
        idleMainUntil { rows(list).size == 2 }

        // a partner's switches set its consent and, once it is opened, its legitimate interest;
        // the ad preferences' save stores them
        rows(list).getValue("Beta Metrics").findViewById<View>(R.id.title).performClick()
        rows(list).getValue("Alpha Ads").findViewById<View>(R.id.mainSwitch).performClick()
        rows(list).getValue("Beta Metrics").findViewById<View>(R.id.legIntSwitch).apply { assertTrue(isShown) }.performClick()
        controller.save(controller.melraNoState)
        // read back from the stored config
        val stored = ConsentConfig(
            GdprConsentManager(GdprConsentSettings(ConsentPrefs(app, "gdpr")), AppSessionClock()),
            Consent.getInstance().components.consentManager.vendorListSource, ConsentPrefs(app, "consent"), Gson()
        ).getVendorListStateInfo()!!
        assertEquals(listOf(true, false), listOf(stored.vendorsConsent[1], stored.vendorsConsent[2]))
        assertEquals(listOf(false, true), listOf(stored.legIntVendorsConsent[1], stored.legIntVendorsConsent[2]))

        // the header's select-all switch selects the selectable partners and reports the action
        val events = java.util.concurrent.CopyOnWriteArrayList<AnalyticsEvent>()
        AnalyticsManager.subscribeEvents { events.add(it) }
        list.children.first { it.findViewById<View>(R.id.selectAllSwitch)?.isShown == true }
            .findViewById<View>(R.id.selectAllSwitch).performClick()
        idleMainUntil { events.any { it.name == "gdpr_ads_partners_action" } }
        assertEquals("accept", events.first { it.name == "gdpr_ads_partners_action" }.data.getString("action"))
        assertEquals(listOf(true, true), listOf(controller.melraNoState.vendorsConsent[1], controller.melraNoState.vendorsConsent[2]))
        assertTrue(rows(list).values.all { it.findViewById<CompoundButton>(R.id.mainSwitch).isChecked })

        // the opened partner's policy link opens in the consent browser
        val policy = rows(list).getValue("Beta Metrics").findViewById<View>(R.id.descriptionLearnMore)
        assertTrue(policy.isShown)
        policy.performClick()
        idleMainUntil { top(activity) is BrowserFragment }
        assertTrue(top(activity) is BrowserFragment)
        assertEquals("https://vendor2.example/privacy", top(activity)!!.requireArguments().getString("KEY_URL"))

    }

    @Test
    fun anOpenedPartnersLegitimateInterestClaimOpensInTheBrowser() {
        val activity = openPartners()
        val list = top(activity)!!.requireView().findViewById<RecyclerView>(R.id.partnersList)

        rows(list).getValue("Beta Metrics").findViewById<View>(R.id.title).performClick()
        rows(list).getValue("Beta Metrics").findViewById<View>(R.id.legIntClaimLink).apply { assertTrue(isShown) }.performClick()
        idleMainUntil { top(activity) is BrowserFragment }
        assertEquals("https://vendor2.example/leg-int", top(activity)!!.requireArguments().getString("KEY_URL"))
    }

    @Test
    fun theHeadersFrameworkLinkOpensInTheBrowser() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        idleMainUntil { (top(activity) as? ConsentRequestFragment)?.isResumed == true }
        Consent.getInstance().navigator.execute(NavigationCommand.OpenFragment(PartnersFragment::class, null))
        idleMainUntil { (top(activity) as? PartnersFragment)?.isResumed == true }
        val list = top(activity)!!.requireView().findViewById<RecyclerView>(R.id.partnersList)
        rows(list) // lays the list out

        list.children.first { it.findViewById<View>(R.id.selectAllSwitch)?.isShown == true }
            .findViewById<TextView>(R.id.descriptionLearnMore)
            .apply { assertEquals(app.getString(R.string.eb_consent_partners_tcf_link), text.toString()) }
            .performClick()
        idleMainUntil { top(activity) is BrowserFragment }
        assertEquals(LinkAction.UrlAction.open_tcf_url.action, top(activity)!!.requireArguments().getString("KEY_URL"))
    }
}
