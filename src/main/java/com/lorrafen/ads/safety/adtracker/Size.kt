/*
 * Width and height pair, compared by value to detect view size changes.
 */
package com.lorrafen.ads.safety.adtracker

internal data class Size(
    val width: Int,
    val height: Int
)
