package consent.melrano

import app.consent.vendors.VendorData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.adsbool.AdsPartner
import consent.partners.AgapPartner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ConsentStateTest {

    private fun vendor(id: Int, purposes: List<Int>, legInt: List<Int> = emptyList()) = VendorData(
        id, "vendor $id", ArrayList(purposes.map { PurposeData(it, "", "") }), ArrayList(), ArrayList(),
        ArrayList(legInt.map { PurposeData(it, "", "") }), ArrayList(), ArrayList(), null, "", "", null
    )

    /** Vendor 7 (AGAP partner 70) asks purpose 1, vendor 8 purpose 11 with 7 on legitimate interest. */
    private fun state() = ConsentState().apply {
        adsBoolPartnersConsent = ConsentMap()
        agapPartnerConsent = ConsentMap()
        reset()
        iabToAgapPartnerMap = linkedMapOf(7 to 70)
        requiredVendorIds = linkedSetOf()
        selectableVendorIds = setOf(7, 8)
        vendorList = listOf(vendor(7, listOf(1)), vendor(8, listOf(11), legInt = listOf(7)))
        adsBoolPartnerList = listOf(AdsPartner("unity", 0))
        agapPartnerList = listOf(AgapPartner(70, "agap"))
        analyticsList = AnalyticsData.analyticsList
        selectableAnalytics = AnalyticsData.analyticsList.toSet()
        selectableLegIntAnalytics = emptySet()
    }

    @Test
    fun acceptingTheMandatoryPurposesGivesTheirVendorsPartnersAndAnalyticsConsent() {
        val state = state()
        (1..10).forEach { state.purposesConsent[it] = true }
        state.legIntPurposesConsent[7] = true

        state.updateConsent(isFirstLayerShown = true)
        val record = state.buildConsentRecord()

        assertEquals(true, record.adsPartnerFilter.consents["unity"])
        assertTrue(record.tcfConsentInfo.vendorsConsent[7])
        assertFalse(record.tcfConsentInfo.vendorsConsent[8])
        assertTrue(record.tcfConsentInfo.legIntVendorsConsent[8])
        assertEquals(true, state.agapConsentData.agapPartnersConsent[70])
        assertEquals(true, state.analyticsConsent[AnalyticsData.FIREBASE])
    }

    @Test
    fun withoutAMandatoryPurposeNoPartnerOrAnalyticsConsentIsGiven() {
        val state = state()
        (1..9).forEach { state.purposesConsent[it] = true }

        state.updateConsent(isFirstLayerShown = true)

        assertEquals(false, state.buildConsentRecord().adsPartnerFilter.consents["unity"])
        assertEquals(false, state.analyticsConsent[AnalyticsData.FIREBASE])
        assertTrue(state.buildConsentRecord().tcfConsentInfo.vendorsConsent[7])
    }
}
