package app.ads.price

/**
 * A price floor, in the currency units of the ads' prices.
 */
data class FloorValue(val value: Double)
