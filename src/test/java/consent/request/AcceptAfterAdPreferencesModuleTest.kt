package consent.request

import android.app.Application
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.consent.vendors.RemoteVendorListSource
import app.consent2.ConsentConfig
import com.google.gson.Gson
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.find.the.difference.R
import com.lorrafen.template.SplashActivity
import com.lorrafen.utils.idleMainUntil
import consent.manager.ConsentManager
import consent.sync.hostUrlOverride
import gdpr.GdprConsentManager
import gdpr.GdprConsentSettings
import gdpr.GdprConsentState
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.ConsentPrefs
import purposes.MelraNoFragment
import session.AppSessionClock
import u7.Consent
import util.ResourceProvider

/**
 * A German first run whose user saves ad preferences (purposes 1 and 3) from the request screen's
 * link and then accepts on the request screen, with the consent server (vendor list and sync) a
 * MockWebServer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class AcceptAfterAdPreferencesModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val syncs = CopyOnWriteArrayList<String>()

    private val purposes = (1..3).joinToString(",") { """{"id":$it,"title":"Purpose $it","description":""}""" }
    /** Of specification 2: over a saved record of it the consent migration keeps no ACCEPTED state. */
    private val vendorList = """{"specificationVersion":2,"version":7,"language":"de","purposes":[$purposes],
        "specialPurposes":[],"features":[],"stacks":[],
        "vendors":[{"id":5,"name":"Alpha Ads","purposes":[{"id":1,"title":"Purpose 1","description":""}],
        "specialPurposes":[],"features":[],"legIntPurposes":[],"flexiblePurposes":[],"dataCategories":[],
        "policyUrl":"https://alpha.example/privacy","legIntClaimUrl":""}]}"""

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
    }

    private fun top(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun acceptAfterSavedAdPreferencesAcceptsAll() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path == RemoteVendorListSource.PATH) return MockResponse().setBody(vendorList)
                syncs += request.body.readUtf8()
                return MockResponse()
            }
        }
        hostUrlOverride = server.url("/").toString().trimEnd('/')
        // the start's manager loaded before the server was set: one of this test's own, made as the start makes it
        val manager = Class.forName("consent.manager.ConsentManagerKt")
            .getDeclaredMethod("createConsentManager", Context::class.java)
            .apply { isAccessible = true }.invoke(null, app) as ConsentManager
        idleMainUntil { manager.consentController.melraNoState.tcfConfig != null }
        Consent.initialize(manager, ResourceProvider(app))

        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        idleMainUntil { (top(splash) as? ConsentRequestFragment)?.isResumed == true }
        val message = top(splash)!!.requireView().findViewById<TextView>(R.id.message)
        (message.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(message)
        idleMainUntil { (top(splash) as? MelraNoFragment)?.isResumed == true }
        val preferences = top(splash)!!.requireView()
        val list = preferences.findViewById<RecyclerView>(R.id.list)
        idleMainUntil {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 4000)
            list.childCount > 3
        }
        // the header, then purposes 1 to 3
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.mainSwitch).performClick()
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.mainSwitch).performClick()
        preferences.findViewById<View>(R.id.saveAndExit).performClick()
        idleMainUntil { (top(splash) as? ConsentRequestFragment)?.isResumed == true }
        val config = ConsentConfig(
            GdprConsentManager(GdprConsentSettings(ConsentPrefs(app, "gdpr")), AppSessionClock()),
            manager.vendorListSource, ConsentPrefs(app, "consent"), Gson()
        )
        assertEquals(listOf(true, false, true), (1..3).map { config.getVendorListStateInfo()!!.purposesConsent[it] })

        // Accept accepts all, as it does with no preferences saved: the sync posts the GDPR consent
        // accepted, and the record on the loaded list grants its purposes and its vendor.
        top(splash)!!.requireView().findViewById<View>(R.id.positiveAction).performClick()
        idleMainUntil { syncs.any { "\"eprivacy\":\"ACCEPTED\"" in it } && config.getVendorListStateInfo() != null }
        assertTrue(syncs.last { "\"eprivacy\":\"ACCEPTED\"" in it }.contains("\"gdpr\":\"ACCEPTED\""))
        assertEquals(GdprConsentState.ACCEPTED, config.currentState())
        val record = config.getVendorListStateInfo()!!
        assertEquals(listOf(true, true, true), (1..3).map { record.purposesConsent[it] })
        assertTrue(record.vendorsConsent[5])
    }
}
