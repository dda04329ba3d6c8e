/*
 * Binds expandable list rows and animates the row height when an item's expanded state changes.
 * bind compares the item with the one stored in the view tag to tell a rebind of the same item
 * from a fresh bind. Only a rebind, or a row that is already animating, gets an animation. A
 * ValueAnimator drives it, and its ExpandAnimationListener hides the dropdown after collapsing and
 * clears currentAnimator.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.View.MeasureSpec
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import o8.ExpandableItem
import t8.HeightUpdateListener

internal abstract class ExpandableViewHolder<DataT : ExpandableItem, ViewModelT>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var currentAnimator: Animator? = null

    abstract val dropdownView: View
    abstract val chevron: View

    @CallSuper
    open fun bind(item: DataT, viewModel: ViewModelT) {
        val wasBound = itemView.tag == item
        itemView.tag = item

        chevron.isActivated = item.isExpanded

        // Reads as (visibility differs and wasBound) or an animator exists, so an in-flight
        // animation is always restarted from the row's current height.
        if (dropdownView.isVisible != item.isExpanded && wasBound || currentAnimator != null) {
            val initialHeight = itemView.height
            val show = item.isExpanded
            dropdownView.isVisible = show

            // Measure the target height with the new dropdown visibility
            itemView.measure(
                MeasureSpec.makeMeasureSpec(itemView.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val desiredHeight = itemView.measuredHeight

            // The collapsed height has been measured, so the dropdown is shown again and stays
            // visible while the row shrinks; the listener hides it at the end.
            if (!show) {
                dropdownView.isVisible = true
            }

            val animator = ValueAnimator.ofInt(initialHeight, desiredHeight)
                .apply {
                    addUpdateListener(HeightUpdateListener(itemView, this))
                    addListener(
                        ExpandAnimationListener(
                            itemView,
                            initialHeight,
                            item,
                            this@ExpandableViewHolder
                        )
                    )
                }
                .setDuration(300)

            currentAnimator?.cancel()
            currentAnimator = animator

            animator.start()
        } else if (!wasBound) {
            dropdownView.isVisible = item.isExpanded
        }
    }
}
