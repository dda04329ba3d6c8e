package com.lorrafen.lifecycle.session

import androidx.annotation.IntDef

/**
 * Session states: 101 started, 102 paused, 103 resumed, 104 ended.
 */
@IntDef(101, 102, 103, 104)
@Retention(AnnotationRetention.SOURCE)
annotation class SessionState {
    companion object {
        fun toString(@SessionState state: Int): String = when (state) {
            101 -> "STARTED"
            102 -> "PAUSED"
            103 -> "RESUMED"
            104 -> "ENDED"
            else -> "UNKNOWN($state)"
        }
    }
}
