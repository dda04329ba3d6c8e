/*
 * Marks the shown, closed and reward event codes held in the companion; it is kept only in source.
 */
package com.lorrafen.lanvitec

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class LanviTecCallback {
    companion object {
        const val SHOWN = 101
        const val CLOSED = 102
        const val REWARD = 103
    }
}
