package consent.purposes

import consent.melrano.ExpandableItem
import consent.melrano.ListItem

/**
 * A group of purposes in the ad preferences list (view type 4, as the purposes list pairs it),
 * which opens to show them.
 */
class PurposeGroupData(private var expanded: Boolean = false) : ListItem(4), ExpandableItem {

    override fun isExpanded(): Boolean = expanded

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }
}
