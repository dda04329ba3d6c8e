/*
 * Data record whose equals and hashCode compare id, name, description and purposes.
 */
package app.consent.vendors

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

data class StackData(
    val id: Int,
    val name: String,
    val description: String,
    val purposes: ArrayList<PurposeData>
)
