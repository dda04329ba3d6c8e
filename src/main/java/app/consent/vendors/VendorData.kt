/*
 * Data record for one vendor, with its id, name, six lists of PurposeData and two URLs.
 * storageRetention and deletedTimestamp may be null, and VendorIdFilters picks vendor ids by which
 * of these lists are filled.
 */
package app.consent.vendors

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

data class VendorData(
    val id: Int,
    val name: String,
    val purposes: ArrayList<PurposeData>,
    val specialPurposes: ArrayList<PurposeData>,
    val features: ArrayList<PurposeData>,
    val legIntPurposes: ArrayList<PurposeData>,
    val flexiblePurposes: ArrayList<PurposeData>,
    val dataCategories: ArrayList<PurposeData>,
    val storageRetention: Long?,
    val policyUrl: String,
    val legIntClaimUrl: String,
    val deletedTimestamp: Long?,
)
