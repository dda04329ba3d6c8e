/*
 * Describes where clicks count: the whole view, or one corner square sized by a dimension
 * resource.
 */
package com.lorrafen.ads.safety.adtracker

import androidx.annotation.DimenRes

internal sealed class Region {
    object ScreenRegion : Region()

    data class CornerRegion(
        @AreaClickTracker.Companion.HorizontalAlignment
        val horizontalAlignment: Int,
        @AreaClickTracker.Companion.VerticalAlignment
        val verticalAlignment: Int,
        @DimenRes
        val dimenResId: Int
    ) : Region()
}
