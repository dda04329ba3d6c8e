/*
 * Adds selection, an optional AGAP id and a name to ExpandableItem rows.
 */
package melrano.partners

import consent.melrano.ExpandableItem

interface PartnerItem : ExpandableItem{

    fun isSelected(): Boolean

    fun setSelected(isSelected: Boolean)

    fun getAgapId(): Int?

    fun getName(): String
}
