package revenue

/**
 * A revenue to track, of a [Revenue.Type].
 */
data class RevenueData(val type: Revenue.Type)
