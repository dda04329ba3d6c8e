package vendorlist

import app.consent.vendors.TcfConsentInfo
import app.consent.vendors.VendorIdFilters
import app.consent.vendors.VendorListData
import consent.bits.ConsentBits

/**
 * Builds a TCF consent on a vendor list that gives or refuses each of its four parts whole: the
 * list's purposes, its leg-int purposes, its vendors and its leg-int vendors.
 */
object VendorStateProvider {
    fun create(
        vendorList: VendorListData,
        purposes: Boolean,
        legIntPurposes: Boolean,
        vendors: Boolean,
        legIntVendors: Boolean,
    ): TcfConsentInfo {
        val purposeIds = vendorList.purposes.map { it.id }
        val vendorIds = vendorList.vendors.map { it.id }
        return TcfConsentInfo(
            specificationVersion = vendorList.specificationVersion,
            globalVendorListVersion = vendorList.version,
            purposesConsent = bits(VendorIdFilters.maxPurposeId(vendorList.purposes), purposeIds, purposes),
            legIntPurposesConsent = bits(
                VendorIdFilters.maxPurposeId(vendorList.purposes),
                purposeIds.filter { it in VendorIdFilters.legIntPurposeIds },
                legIntPurposes
            ),
            vendorsConsent = bits(VendorIdFilters.maxVendorId(vendorList.vendors), vendorIds, vendors),
            legIntVendorsConsent = bits(
                VendorIdFilters.maxVendorId(vendorList.vendors),
                VendorIdFilters.vendorIdsWithLegIntPurposes(vendorList.vendors),
                legIntVendors
            ),
        )
    }

    private fun bits(size: Int, ids: Collection<Int>, value: Boolean): ConsentBits =
        ConsentBits(size).also { bits -> ids.forEach { bits[it] = value } }
}
