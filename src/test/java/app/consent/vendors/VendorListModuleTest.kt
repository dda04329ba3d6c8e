package app.consent.vendors

import android.app.Application
import android.content.Context
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NavigationCommand
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.find.the.difference.R
import com.lorrafen.template.SplashActivity
import com.lorrafen.utils.idleMainUntil
import consent.manager.ConsentManager
import consent.sync.hostUrlOverride
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import purposes.MelraNoFragment
import u7.Consent
import util.ResourceProvider

/**
 * The vendor list from the consent server (a MockWebServer here): the consent manager, made as the
 * start makes it, loads it into the ad preferences' state, and the purposes screen opened in the
 * consent flow shows its purposes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class VendorListModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    private val vendorList = """{"specificationVersion":3,"version":7,"language":"de",
        "purposes":[{"id":1,"title":"Store data","description":""},{"id":2,"title":"Basic ads","description":""}],
        "specialPurposes":[],"features":[],"stacks":[],
        "vendors":[{"id":5,"name":"Alpha Ads","purposes":[{"id":1,"title":"Store data","description":""}],
        "specialPurposes":[],"features":[],"legIntPurposes":[],"flexiblePurposes":[],"dataCategories":[],
        "policyUrl":"https://alpha.example/privacy","legIntClaimUrl":""}]}"""

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
    }

    @Test
    fun theVendorListLoadsIntoTheStateAndThePurposesScreenShowsIt() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == RemoteVendorListSource.PATH) MockResponse().setBody(vendorList) else MockResponse()
        }
        hostUrlOverride = server.url("/").toString().trimEnd('/')
        // the start's manager loaded before the server was set: one of this test's own, made as the start makes it
        val manager = Class.forName("consent.manager.ConsentManagerKt")
            .getDeclaredMethod("createConsentManager", Context::class.java)
            .apply { isAccessible = true }.invoke(null, app) as ConsentManager
        val state = manager.consentController.melraNoState
        idleMainUntil { state.tcfConfig != null }
        assertEquals(7, state.tcfConfig!!.version)
        assertEquals(listOf("Alpha Ads"), state.vendorList.map { it.name })
        Consent.initialize(manager, ResourceProvider(app))

        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        fun top(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        idleMainUntil { (top(activity) as? ConsentRequestFragment)?.isResumed == true }
        Consent.getInstance().navigator.execute(
            NavigationCommand.OpenFragment(MelraNoFragment::class, bundleOf("KEY_OPEN_MODE" to 0))
        )
        idleMainUntil { (top(activity) as? MelraNoFragment)?.isResumed == true }
        val list = top(activity)!!.requireView().findViewById<RecyclerView>(R.id.list)
        idleMainUntil {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 4000)
            list.childCount > 2
        }
        val titles = list.children.mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }.toList()
        assertEquals(listOf("Store data", "Basic ads"), titles.takeLast(2))
    }
}
