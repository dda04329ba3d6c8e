/*
 * Declares persisted crash and ANR tracking state: last event times, a session-interrupted flag
 * and saved crash info.
 */
package com.lorrafen.ads.safety.settings

import com.lorrafen.ads.safety.model.SafetyInfo

internal interface SafetySettings {

    var lastCrashTimestamp: Long

    var lastAnrTimestamp: Long

    fun extractSessionInterrupted(): Boolean

    fun setSessionInterrupted(value: Boolean)

    fun saveCrashInfo(safetyInfo: SafetyInfo)

    fun clearCrashInfo()

    fun extractCrashInfo(): SafetyInfo?
}
