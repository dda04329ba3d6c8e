/*
 * Turns abstract regions into pixel rectangles for the current view size and decides whether a
 * touch counts as a click. onSizeChanged must run before filterClickEvent: until then both
 * rectangle sets are empty and every event is rejected. Exclude rectangles are checked before
 * include rectangles, so a point in both is rejected. The rectangles are rebuilt only when the
 * reported size differs from the last one handled.
 */
package com.lorrafen.ads.safety.adtracker

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import androidx.annotation.DimenRes
import androidx.annotation.IntDef
import com.lorrafen.ads.safety.log.SafetyLog

internal class AreaClickTracker(
    private val context: Context,
    private val includeRegions: Set<Region>,
    private val excludeRegions: Set<Region> = emptySet()
) {

    /**
     * Insertion order follows includeRegions, so findContaining returns the first matching
     * rectangle in that order; equal rectangles from different regions collapse into one entry.
     */
    private val _includeRects: MutableSet<Rect> = linkedSetOf()
    val includeRects: Set<Rect> get() = _includeRects

    private val _excludeRects: MutableSet<Rect> = linkedSetOf()

    /**
     * Starts at 0x0, so the first non-zero size always builds the rectangles, while a first report
     * of 0x0 is skipped and leaves them empty.
     */
    private var oldSize = Size(0, 0)

    init {
        if (includeRegions.isEmpty()) {
            SafetyLog.w("[AreaClick] include regions are not provided")
        } else {
            SafetyLog.v("[AreaClick] include regions: ${includeRegions.joinToString()}")
        }

        if (excludeRegions.isNotEmpty()) {
            SafetyLog.v("[AreaClick] exclude regions: ${excludeRegions.joinToString()}")
        }
    }

    fun onSizeChanged(data: Pair<Size, Rect>) {
        val (newSize, insets) = data
        // Only the size is compared, so a change in insets alone, with the same size, keeps the
        // old rectangles.
        if (newSize != oldSize) {
            _includeRects.clear()
            _excludeRects.clear()
            for (region in includeRegions) {
                _includeRects.add(region.toRect(newSize, insets))
            }

            for (region in excludeRegions) {
                _excludeRects.add(region.toRect(newSize, insets))
            }

            oldSize = newSize
        }
    }

    /**
     * With only ScreenRegion included and a top-right corner excluded, a tap inside that corner
     * returns false and a tap elsewhere returns true.
     */
    fun filterClickEvent(event: MotionEvent): Boolean {
        SafetyLog.v("[AreaClick] click detected: x=${event.x}, y=${event.y}")
        val excludeRegion = _excludeRects.findContaining(event)
        if (excludeRegion != null) {
            SafetyLog.v("[AreaClick] click in exclude region detected: $excludeRegion")
            return false
        }

        val includeRegion = _includeRects.findContaining(event)
        if (includeRegion != null) {
            SafetyLog.v("[AreaClick] click in include region detected: $includeRegion")
            return true
        }

        return false
    }

    /**
     * A corner is a square of the resource's pixel size, extended by the inset on its aligned
     * side: with width 1080, a side of 48 and insets.right of 24, a RIGHT corner spans 1008 to
     * 1080. Alignment values other than RIGHT or BOTTOM fall to the left or top branch.
     */
    private fun Region.toRect(size: Size, insets: Rect): Rect =
        when (this) {
            Region.ScreenRegion -> Rect(0, 0, size.width, size.height)
            is Region.CornerRegion -> {
                val res = context.resources
                val cornerSide = res.getDimensionPixelSize(dimenResId)

                val (left, right) = when (horizontalAlignment) {
                    HorizontalAlignment.RIGHT -> size.width - cornerSide - insets.right to size.width
                    else -> 0 to cornerSide + insets.left
                }

                val (top, bottom) = when (verticalAlignment) {
                    VerticalAlignment.BOTTOM -> size.height - cornerSide - insets.bottom to size.height
                    else -> 0 to cornerSide + insets.top
                }

                Rect(left, top, right, bottom)
            }
        }

    /**
     * Coordinates are truncated to Int, and Rect.contains excludes the right and bottom edges, so
     * x equal to the width never matches.
     */
    private fun Set<Rect>.findContaining(e: MotionEvent): Rect? =
        firstOrNull { it.contains(e.x.toInt(), e.y.toInt()) }

    companion object {
        /**
         * All four corners share one dimension resource, so they are equal squares.
         */
        fun getCornerRegions(@DimenRes dimenResId: Int): Set<Region> = setOf(
            Region.CornerRegion(HorizontalAlignment.LEFT, VerticalAlignment.TOP, dimenResId),
            Region.CornerRegion(HorizontalAlignment.RIGHT, VerticalAlignment.TOP, dimenResId),
            Region.CornerRegion(HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM, dimenResId),
            Region.CornerRegion(HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM, dimenResId),
        )

        @IntDef(HorizontalAlignment.LEFT, HorizontalAlignment.RIGHT)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class HorizontalAlignment {
            companion object {
                const val LEFT: Int = 0
                const val RIGHT: Int = 1
            }
        }

        @IntDef(VerticalAlignment.TOP, VerticalAlignment.BOTTOM)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class VerticalAlignment {
            companion object {
                const val TOP: Int = 0
                const val BOTTOM: Int = 1
            }
        }
    }
}
