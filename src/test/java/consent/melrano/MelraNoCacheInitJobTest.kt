package consent.melrano

import adspartners.IabVendorMapping
import org.robolectric.RuntimeEnvironment
import app.consent.vendors.TcfConsentInfo
import app.consent.vendors.VendorData
import app.consent.vendors.VendorListData
import app.consent2.ConsentRecord
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.EPrivacyConsentStateInfo
import consent.adsbool.AdsPartner
import consent.adsbool.AdsPartnerFilter
import consent.agap.AgapConsentStateInfo
import consent.bits.ConsentBits
import consent.partners.AgapPartner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.ResourceProvider

@RunWith(RobolectricTestRunner::class)
class MelraNoCacheInitJobTest {

    private fun purposes(vararg ids: Int) = ArrayList(ids.map { PurposeData(it, "", "") })

    private fun vendor(id: Int, name: String, purposes: ArrayList<PurposeData>, legInt: ArrayList<PurposeData> = ArrayList()) =
        VendorData(id, name, purposes, ArrayList(), ArrayList(), legInt, ArrayList(), ArrayList(), null, "", "", null)

    private fun bits(vararg ids: Int) = ConsentBits().apply { ids.forEach { this[it] = true } }

    /** Vendor 7 (AGAP partner 70) asks purpose 1, vendor 8 purpose 11 with 7 on legitimate interest. */
    private val vendorList = VendorListData(
        3, 42, "en", purposes(*(1..11).toList().toIntArray()), ArrayList(), ArrayList(), emptyList(),
        listOf(vendor(8, "beta", purposes(11), legInt = purposes(7)), vendor(7, "Alpha", purposes(1)))
    )

    /** The user had accepted purposes 1 to 10 and vendor 7, and the plain-consent partner. */
    private val stored = ConsentRecord(
        TcfConsentInfo(3, 41, bits(*(1..10).toList().toIntArray()), bits(), bits(7), bits()),
        AdsPartnerFilter(mapOf("unity" to true))
    )

    private fun load(state: ConsentState, applySelectable: Boolean) = MelraNoCacheInitJob(
        state,
        listOf(IabVendorMapping(7, 70), IabVendorMapping(8, null)),
        vendorList,
        stored,
        listOf(AdsPartner("unity", android.R.string.ok)),
        listOf(AgapPartner(70, "agap")),
        AgapConsentStateInfo(mapOf(70 to true), 1),
        AnalyticsData.analyticsList,
        EPrivacyConsentStateInfo(AnalyticsListStateInfo.FULL_CONSENT),
        applySelectable,
        ResourceProvider(RuntimeEnvironment.getApplication())
    ).execute()

    @Test
    fun loadingTheVendorListFillsTheAdPreferencesFromTheStoredConsentAndTellsOnce() {
        val state = ConsentState()
        var updates = 0
        state.updates.asObservable().subscribe { updates++ }

        load(state, applySelectable = true)

        assertEquals(42, state.policyVersion)
        assertEquals(listOf("Alpha", "beta"), state.vendorList.map { it.name })
        assertEquals(mapOf(7 to 70), state.iabToAgapPartnerMap)
        assertTrue(state.vendorsConsent[7])
        assertFalse(state.vendorsConsent[8])
        // legitimate interest is granted to the selectable vendors and purposes
        assertTrue(state.legIntVendorsConsent[8])
        assertTrue(state.legIntPurposesConsent[7])
        assertEquals(true, state.adsBoolPartnersConsent["unity"])
        assertEquals(true, state.agapPartnerConsent[70])
        assertEquals(state.buildConsentRecord(), state.consentStorage)
        assertTrue(state.hasChanges)
        assertEquals(1, updates)
    }

    @Test
    fun theStoredSnapshotAndTheGivenRecordKeepTheirValuesWhileTheUserChanges() {
        val state = ConsentState()
        load(state, applySelectable = false)
        assertFalse(state.legIntVendorsConsent[8])

        state.setVendorConsent(vendorList.vendors[0], true)
        state.purposesConsent[11] = true
        state.setAdsBoolPartnerConsent(state.adsBoolPartnerList[0], false)

        assertFalse(state.consentStorage!!.tcfConsentInfo.vendorsConsent[8])
        assertEquals(true, state.consentStorage!!.adsPartnerFilter.consents["unity"])
        assertFalse(stored.tcfConsentInfo.purposesConsent[11])
        assertNotEquals(state.buildConsentRecord(), state.consentStorage)
    }
}
