package com.lorrafen.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates layout
 * @param layoutId id of the layout
 * @param attachToRoot true if the inflated view should be attached to its parent
 * @return inflated view
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View {
    // With attachToRoot true, the result is this parent, not the inflated child.
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)!!
}

/**
 * A null viewGroup means the root layout params in the XML are ignored.
 */
fun Context.inflate(@LayoutRes layoutId: Int, viewGroup: ViewGroup? = null, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(this).inflate(layoutId, viewGroup, attachToRoot)!!
}
