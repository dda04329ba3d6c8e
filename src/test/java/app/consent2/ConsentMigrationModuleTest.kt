package app.consent2

import android.app.Application
import android.content.Context
import app.consent.vendors.RemoteVendorListSource
import app.consent.vendors.TcfConsentInfo
import app.consent.vendors.VendorListData
import com.google.gson.Gson
import com.lorrafen.utils.idleMainUntil
import com.lorrafen.web.ConnectionManager
import consent.adsbool.AdsPartnerFilter
import consent.bits.ConsentBits
import consent.manager.ConsentManager
import consent.sync.hostUrlOverride
import gdpr.GdprConsentManager
import gdpr.GdprConsentSettings
import gdpr.GdprConsentState
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.ConsentPrefs
import session.AppSessionClock

/**
 * The consent migration as the start's consent manager creates it, with the vendor list on the
 * consent server (a MockWebServer here): a GDPR consent stored before the start is moved onto the
 * list that the server now gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class ConsentMigrationModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    private fun vendorList(specification: Int, version: Int, vendors: String) = """{"specificationVersion":$specification,
        "version":$version,"language":"de",
        "purposes":[{"id":1,"title":"Store data","description":""},{"id":2,"title":"Basic ads","description":""}],
        "specialPurposes":[],"features":[],"stacks":[],"vendors":[$vendors]}"""

    private fun vendor(id: Int, purposes: String, legIntPurposes: String) = """{"id":$id,"name":"Vendor $id",
        "purposes":[$purposes],"specialPurposes":[],"features":[],"legIntPurposes":[$legIntPurposes],
        "flexiblePurposes":[],"dataCategories":[],"policyUrl":"https://vendor.example/privacy","legIntClaimUrl":""}"""

    private val storeData = """{"id":1,"title":"Store data","description":""}"""
    private val basicAds = """{"id":2,"title":"Basic ads","description":""}"""

    /** The list on the server: vendor 8, with a leg-int purpose, is new to it. */
    private val currentList = vendorList(3, 7, vendor(5, storeData, "") + "," + vendor(8, basicAds, basicAds))

    /** The GDPR consent config on the prefs that the start's consent manager reads. */
    private fun config() = ConsentConfig(
        GdprConsentManager(GdprConsentSettings(ConsentPrefs(app, "gdpr")), AppSessionClock()),
        RemoteVendorListSource(ConnectionManager.getInstance(app), Gson()),
        ConsentPrefs(app, "consent"),
        Gson()
    )

    private fun bits(vararg ids: Int) = ConsentBits().apply { ids.forEach { this[it] = true } }

    /** A consent manager of this test's own, made as the start makes it (the start's own loaded before the server was set). */
    private fun start(): ConsentManager =
        Class.forName("consent.manager.ConsentManagerKt").getDeclaredMethod("createConsentManager", Context::class.java)
            .apply { isAccessible = true }.invoke(null, app) as ConsentManager

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == RemoteVendorListSource.PATH) MockResponse().setBody(currentList) else MockResponse()
        }
        hostUrlOverride = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
    }

    @Test
    fun aConsentGivenOnAnOlderVendorListMovesOntoTheLoadedOneAtStart() {
        val oldTcf = TcfConsentInfo(2, 5, bits(1, 2), bits(2), bits(5), bits())
        config().update(
            GdprConsentState.ACCEPTED,
            Gson().fromJson(vendorList(2, 5, vendor(5, storeData, "")), VendorListData::class.java),
            oldTcf
        )
        // the start's session publishes its consent step (the easy consent's), and the list loads
        start()
        // the state is written last, with the migrated parts
        idleMainUntil { config().currentState() != GdprConsentState.ACCEPTED }
        // Given under an older specification: no longer accepted whole; the purposes are kept,
        // vendor 5 keeps its consent and the new vendor 8 has none.
        assertEquals(GdprConsentState.PARTIAL, config().currentState())
        assertEquals(TcfConsentInfo(3, 7, bits(1, 2), bits(2), bits(5), bits()), config().getVendorListStateInfo())
    }

    @Test
    fun anAcceptedConsentStoredWithoutItsRecordGetsOneOnTheLoadedListAtStart() {
        // as the consent request screen stores it: the state alone
        config().update(GdprConsentState.ACCEPTED)
        start()
        // the partners' consent is written after the list and its TCF consent
        idleMainUntil { config().getAdsPartnerListStateInfo() != null }
        assertEquals(GdprConsentState.ACCEPTED, config().currentState())
        assertEquals(7, config().vendorList()?.version)
        assertEquals(TcfConsentInfo(3, 7, bits(1, 2), bits(2), bits(5, 8), bits(8)), config().getVendorListStateInfo())
        assertEquals(AdsPartnerFilter(emptyMap()), config().getAdsPartnerListStateInfo())
    }
}
