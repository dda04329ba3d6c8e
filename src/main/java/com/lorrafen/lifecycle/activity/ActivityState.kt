package com.lorrafen.lifecycle.activity

import androidx.annotation.IntDef

/**
 * Activity lifecycle events: 100 created, 101 started, 102 resumed, 200 paused, 201 stopped,
 * 202 destroyed.
 */
@IntDef(100, 101, 102, 200, 201, 202)
@Retention(AnnotationRetention.SOURCE)
annotation class ActivityState {
    companion object {
        fun toString(@ActivityState state: Int): String = when (state) {
            100 -> "CREATED"
            101 -> "STARTED"
            102 -> "RESUMED"
            200 -> "PAUSED"
            201 -> "STOPPED"
            202 -> "DESTROYED"
            else -> "UNKNOWN($state)"
        }
    }
}
