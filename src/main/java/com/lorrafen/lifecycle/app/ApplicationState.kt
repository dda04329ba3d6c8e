package com.lorrafen.lifecycle.app

import androidx.annotation.IntDef

/**
 * Application states: 100 background, 101 foreground.
 */
@IntDef(100, 101)
@Retention(AnnotationRetention.SOURCE)
annotation class ApplicationState {
    companion object {
        fun toString(@ApplicationState state: Int): String = when (state) {
            100 -> "BACKGROUND"
            101 -> "FOREGROUND"
            else -> "UNKNOWN($state)"
        }
    }
}
