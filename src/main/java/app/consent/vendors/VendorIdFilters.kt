/*
 * Selects vendor ids from a list of VendorData by which purpose lists are filled, and finds the
 * largest vendor or purpose id. Of the fixed id sets, only consentPurposeIds is tested by the
 * filters. Each result is a LinkedHashSet, so ids keep the input order and a repeated id appears
 * once.
 */
package app.consent.vendors

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

object VendorIdFilters {

    val allPurposeIds: Set<Int> = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)
    val firstTenPurposeIds: Set<Int> = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
    val legIntPurposeIds: Set<Int> = setOf(2, 7, 8, 9, 10, 11)
    val consentPurposeIds: Set<Int> = setOf(1, 2, 3)
    val basicPurposeIds: Set<Int> = setOf(1, 2, 3)

    /**
     * Keeps only vendors with an empty purposes list and at least one special purpose whose id is
     * 1, 2 or 3. For example, purposes=[] with special ids [4, 2] is kept, and purposes=[1] is
     * dropped.
     */
    fun vendorIdsWithConsentPurposes(vendors: List<VendorData>): LinkedHashSet<Int> = vendors.asSequence()
        .filter { vendor -> vendor.purposes.isEmpty() && vendor.specialPurposes.isNotEmpty() }
        .filter { vendor -> vendor.specialPurposes.isNotEmpty() }
        .filter { vendor -> vendor.specialPurposes.any { it.id in consentPurposeIds } }
        .mapTo(LinkedHashSet()) { it.id }

    /**
     * A vendor with any purpose at all is kept whatever its special purposes are. Otherwise it is
     * kept only if a special purpose has id 1, 2 or 3.
     */
    fun vendorIdsWithSpecialPurposes(vendors: List<VendorData>): LinkedHashSet<Int> = vendors.asSequence()
        .filter { vendor ->
            vendor.purposes.isEmpty().not() ||
                    vendor.specialPurposes.any { it.id in consentPurposeIds }
        }
        .mapTo(LinkedHashSet()) { it.id }

    fun vendorIdsWithLegIntPurposes(vendors: List<VendorData>): LinkedHashSet<Int> = vendors.asSequence()
        .filter { vendor -> vendor.legIntPurposes.isEmpty().not() }
        .mapTo(LinkedHashSet()) { it.id }

    /**
     * An empty list gives 0, the same result as a list whose largest id is 0.
     */
    fun maxVendorId(vendors: List<VendorData>): Int = vendors.asSequence().maxOfOrNull { it.id } ?: 0

    fun maxPurposeId(list: List<PurposeData>): Int = list.asSequence().maxOfOrNull { it.id } ?: 0
}
