package com.lorrafen.ads.networks.amazon.csv

/**
 * Columns of the Amazon slot price CSV, in file order.
 */
internal enum class AmazonCSVHeaders {
    SLOT,
    PRICE
}
