package consent.melrano

/** A row of the ad preferences lists that opens to show more. */
interface ExpandableItem {
    fun isExpanded(): Boolean

    fun setExpanded(expanded: Boolean)
}
