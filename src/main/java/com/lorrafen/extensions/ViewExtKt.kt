/*
 * Detaches this view from a ViewGroup parent and does nothing otherwise; removeViewInLayout skips
 * the layout request.
 */
package com.lorrafen.extensions

import android.view.View
import android.view.ViewGroup

fun View.removeFromParent(invalidate:Boolean = true) {
    (parent as? ViewGroup)?.let {
        if (invalidate) it.removeView(this)
        else it.removeViewInLayout(this)
    }
}
