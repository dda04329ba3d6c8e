package provider

/**
 * Gives a post-bid adapter the ad units of type [AdUnitT] that it loads.
 */
interface AdUnitProvider<AdUnitT>
