/*
 * Draws a divider drawable over the bottom edge of each attached child, following children as they
 * move by translation. When the list clips to its padding, drawing is clipped to the padded area,
 * and the canvas state is restored afterwards.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.unity3d.player.R
import kotlin.math.roundToInt

internal class MelraNoListDividerDecoration(
    context: Context,
    showLastDivider: Boolean = true,
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable =
        AppCompatResources.getDrawable(context, R.drawable.eb_consent_list_divider)!!
    val showLastDivider: Boolean = showLastDivider
    /**
     * Reused for each child rather than allocated during every draw.
     */
    private val bounds = Rect()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val left: Int
        val right: Int

        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left, parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        // With showLastDivider false, the last attached child is skipped; with no children the
        // range is empty.
        val childCount = parent.childCount - (if (showLastDivider) 0 else 1)
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val bottom = bounds.bottom + child.translationY.roundToInt()
            // The divider sits inside the decorated bounds. For example, a bottom of 200 with a 2
            // px drawable gives a top of 198.
            val top = bottom - divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }
}
