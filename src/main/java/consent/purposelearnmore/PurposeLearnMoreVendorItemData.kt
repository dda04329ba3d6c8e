/*
 * Describes one vendor row of kind 3: its display name, vendor id and consent state, where null
 * means no state label is shown. Its list id depends only on vendorId, while equals and hashCode
 * also compare name and consent.
 */
package consent.purposelearnmore

import com.google.android.gms.common.internal.Objects
import consent.melrano.ListItem

class PurposeLearnMoreVendorItemData(
    val name: String, val vendorId: Int, val hasConsent: Boolean?
) : ListItem(3) {

    // Identifies the item in the list by its kind and vendor only
    private val hash = Objects.hashCode(3, vendorId)

    /**
     * Two items for the same vendorId share this id even when name or hasConsent differ, although
     * equals treats them as different.
     */
    override fun itemId() = hash

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PurposeLearnMoreVendorItemData) {
            return false
        }
        return vendorId == other.vendorId &&
                name == other.name &&
                hasConsent == other.hasConsent
    }

    override fun hashCode(): Int {
        val result = (vendorId.hashCode() * 31 + name.hashCode()) * 31
        // A null hasConsent adds 0, while true and false add Boolean's own hash codes.
        return result + (hasConsent?.hashCode() ?: 0)
    }

    override fun toString() = "PurposeLearnMoreVendorItemData(vendorId=$vendorId, name=$name, hasConsent=$hasConsent)"
}
