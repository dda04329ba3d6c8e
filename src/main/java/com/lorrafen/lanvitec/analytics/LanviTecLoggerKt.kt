@file:JvmName("LanviTecLoggerKt")

package com.lorrafen.lanvitec.analytics

/**
 * Maximum timeout between click and close to perform a miss click log.
 */
private const val AD_MISCLICK_TIMEOUT_MS: Long = 2_000
