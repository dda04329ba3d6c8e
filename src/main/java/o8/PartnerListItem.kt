package o8

/**
 * A row of the ad preferences lists; [viewType] picks the row's layout in the adapter.
 */
abstract class PartnerListItem(val viewType: Int)
