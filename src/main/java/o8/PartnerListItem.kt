package o8

/**
 * A row of the ad preferences lists; [viewType] picks the row's layout in the adapter, and [id]
 * tells rows apart when a list is diffed (by default the view type alone).
 */
abstract class PartnerListItem(val viewType: Int) {

    open fun id(): Int = viewType
}
