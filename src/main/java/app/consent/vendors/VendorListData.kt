package app.consent.vendors

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * Holder class for vendor list data.
 */
data class VendorListData(
    val specificationVersion: Int,
    val version: Int,
    val language: String,
    val purposes: List<PurposeData>,
    val specialPurposes: List<PurposeData>,
    val features: List<PurposeData>,
    val stacks: List<StackData>,
    val vendors: List<VendorData>,
)
