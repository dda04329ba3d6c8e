package com.lorrafen.ui

import android.view.Window

import kotlin.jvm.JvmStatic

/**
 * A set of utility method to deal with cutout in Xiaomi devices.
 */
internal object XiaomiCutout {

    private const val PROP_MIUI_NOTCH = "ro.miui.notch"

    /**
     * A mask to force notch mode.
     */
    const val FLAG_MI_CUTOUT_OPEN = 0x00000100

    /**
     * A mask to force notch in portrait mode.
     */
    const val FLAG_MI_CUTOUT_PORTRAIT = 0x00000200

    /**
     * A mask to force notch in landscape mode.
     */
    const val FLAG_MI_CUTOUT_LANDSCAPE = 0x00000400

    /**
     * Apply fix to cutout for Xiaomi mobile devices.
     * Xiaomi MIUI devices has API for closed-source to support display cutout.
     */
    @JvmStatic
    @JvmOverloads
    fun applyFix(
        window: Window,
        flags: Int = FLAG_MI_CUTOUT_OPEN
    ) {
        // Flags are added only when the device reports a notch; otherwise the window is left
        // unchanged.
        if (hasXiaomiCutout()) {
            tryAddExtraFlags(window, flags)
        }
    }


    /**
     * Check if Xiaomi devices has cutout
     */
    private fun hasXiaomiCutout(): Boolean {
        // Only an exact value of 1 counts as a notch. A missing or unreadable property yields 0.
        return getIntSystemProperty(PROP_MIUI_NOTCH, 0) == 1
    }

    /**
     * Get property from Android system
     */
    private fun getIntSystemProperty(key: String, defaultValue: Int): Int {
        return try {
            // SystemProperties is reached through reflection, and any failure returns
            // defaultValue.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            val value = get(c, key)
            // An empty or non-numeric value throws here and also ends in defaultValue.
            Integer.valueOf(value as String)
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * Try to add custom flags for Xiaomi devices
     */
    private fun tryAddExtraFlags(
        window: Window,
        flags: Int
    ) {
        try {
            // addExtraFlags is looked up reflectively. Where it is absent, the catch skips the
            // call silently.
            val method =
                Window::class.java.getMethod("addExtraFlags", Int::class.javaPrimitiveType)
            method.invoke(window, flags)
        } catch (e: Exception) {
            // Do nothing
        }

    }
}
