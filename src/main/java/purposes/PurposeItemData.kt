/*
 * One mutable row in the purpose list. It holds a purpose's expanded state, its main selection and
 * its legitimate-interest state, and it registers as view type 3. Equality and hashing cover all
 * five fields. A copy taken before a toggle therefore no longer equals the item after it changes.
 */
package purposes

import consent.melrano.ExpandableItem
import consent.melrano.ListItem
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects

class PurposeItemData(
    @JvmField var expanded: Boolean,
    var selected: Boolean,
    val legIntAvailable: Boolean,
    var legIntSelected: Boolean,
    val purposeData: PurposeData
) : ListItem(3), ExpandableItem {

    /**
     * Mixes the type 3 into the purpose id's hash. PurposeListAdapter instead uses the raw purpose
     * id as its stable id.
     */
    override fun itemId(): Int = Objects.hashCode(3, purposeData.id)

    override fun isExpanded(): Boolean {
        return expanded
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * Compares every field, including expanded, so an expand toggle alone makes two rows unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeItemData) return false

        if (expanded != other.expanded) return false
        if (selected != other.selected) return false
        if (legIntAvailable != other.legIntAvailable) return false
        if (legIntSelected != other.legIntSelected) return false
        if (purposeData != other.purposeData) return false

        return true
    }

    override fun hashCode(): Int {
        // Three fields are var, so this hash changes whenever expanded, selected or legIntSelected
        // change.
        var result = expanded.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + legIntAvailable.hashCode()
        result = 31 * result + legIntSelected.hashCode()
        result = 31 * result + purposeData.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurposeItemData(" +
                "isExpanded=$expanded, " +
                "isSelected=$selected, " +
                "legIntAvailable=$legIntAvailable, " +
                "legIntSelected=$legIntSelected, " +
                "purposeData=$purposeData)"
    }
}
