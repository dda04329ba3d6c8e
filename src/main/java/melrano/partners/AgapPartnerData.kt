/*
 * Wraps an AgapPartner as a list row of view type 9. Selection and expansion flags change in place
 * through PartnerItem, while the id and name come from the partner.
 */
package melrano.partners

import consent.partners.AgapPartner
import consent.melrano.ListItem
import java.util.Objects

data class AgapPartnerData(
    private var isExpanded: Boolean = false,
    private var isSelected: Boolean,
    private val isMainSelectable: Boolean,
    val agapPartner: AgapPartner
) : ListItem(9), PartnerItem {

    /**
     * Built once from 9 and the partner id, so itemId stays the same when the flags change.
     */
    private val hash = Objects.hash(9, agapPartner.id)

    override fun getAgapId(): Int = agapPartner.id

    override fun isSelected() = isSelected

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    override fun getName(): String = agapPartner.name

    override fun itemId(): Int = hash

    override fun isExpanded() = isExpanded

    override fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }
}
