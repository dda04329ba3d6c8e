package o8

/** A row of the ad preferences lists that opens to show more. */
interface ExpandableItem {
    var isExpanded: Boolean
}
