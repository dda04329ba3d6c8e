/*
 * Listens to an expand or collapse height animation. At the start it pins the view to its start
 * height, and at the end it restores wrap-content. Unless the run was cancelled, it then hides the
 * dropdown of a collapsed item and clears the holder's current animator.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import o8.ExpandableItem

internal class ExpandAnimationListener(
    private val view: View,
    private val startHeight: Int,
    private val item: ExpandableItem,
    private val holder: ExpandableViewHolder<*, *>
) : Animator.AnimatorListener {

    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        view.updateLayoutParams<ViewGroup.LayoutParams> {
            height = startHeight
        }
        cancelled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        view.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // A cancelled run has been replaced by a new one from bind, and that new run now decides
        // the dropdown's visibility, so this run leaves it alone.
        if (!cancelled) {
            if (!item.isExpanded) {
                holder.dropdownView.isVisible = false
            }
            holder.currentAnimator = null
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
