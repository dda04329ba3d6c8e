package com.lorrafen.ads.controller.openad

import androidx.annotation.IntDef

/**
 * States of an app-open ad (`OpenAdImpl`): 0 loaded, 1 expired, 2 show requested, 3 shown,
 * 4 playback error, 5 clicked, 6 closed, 7 destroyed.
 */
@IntDef(0, 1, 2, 3, 4, 5, 6, 7)
@Retention(AnnotationRetention.SOURCE)
annotation class OpenAdState {
    companion object {
        fun toString(@OpenAdState state: Int): String = when (state) {
            0 -> "LOADED"
            1 -> "EXPIRED"
            2 -> "SHOW_REQUESTED"
            3 -> "SHOWN"
            4 -> "PLAYBACK_ERROR"
            5 -> "CLICKED"
            6 -> "CLOSED"
            7 -> "DESTROYED"
            else -> "UNKNOWN($state)"
        }
    }
}
