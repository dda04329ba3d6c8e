package com.lorrafen.ads.controller.banner

import androidx.annotation.IntDef

/**
 * States of a banner ad (`BannerImpl`): 0 loaded, 1 shown, 2 clicked, 3 destroyed.
 */
@IntDef(0, 1, 2, 3)
@Retention(AnnotationRetention.SOURCE)
annotation class BannerState {
    companion object {
        fun toString(@BannerState state: Int): String = when (state) {
            0 -> "LOADED"
            1 -> "SHOWN"
            2 -> "CLICKED"
            3 -> "DESTROYED"
            else -> "UNKNOWN($state)"
        }
    }
}
