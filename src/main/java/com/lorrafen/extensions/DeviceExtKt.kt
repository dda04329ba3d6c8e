/*
 * Reads the display size through the nullable windowManager, so both properties return null when
 * no window service is available.
 */
package com.lorrafen.extensions

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Point
import android.os.Build

val Context.resolutionApp: Point?
    @Suppress("DEPRECATION")
    get() {
        return windowManager?.let {
            val display = it.defaultDisplay
            Point().apply {
                display.getSize(this)
            }
        }
    }

val Context.resolutionReal: Point?
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    get() {
        return windowManager?.let {
            val display = it.defaultDisplay
            Point().apply {
                // getRealSize counts system decoration areas, so it can be larger than
                // resolutionApp.
                display.getRealSize(this)
            }
        }
    }
