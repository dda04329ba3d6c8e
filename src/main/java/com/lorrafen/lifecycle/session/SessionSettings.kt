/*
 * Persists two session counters in SharedPreferences: one total across all versions and one keyed
 * by the current version name, so the per-version count starts again from zero whenever the
 * version name changes.
 */
package com.lorrafen.lifecycle.session

import android.content.Context
import android.content.SharedPreferences
import com.lorrafen.extensions.getVersionName
import com.lorrafen.extensions.prefs

internal class SessionSettings(context: Context) {

    private val appVersion = context.getVersionName()
    private val prefs: SharedPreferences

    private var totalSessionCount: Int
        get() = prefs.getInt(KEY_TOTAL_SESSION_COUNT, DEFAULT_VALUE)
        set(count) {
            val editor = prefs.edit()
            editor.putInt(KEY_TOTAL_SESSION_COUNT, count)
            editor.apply()
        }

    /**
     * The per-version key is the total key with the version name appended, giving one stored
     * counter per version.
     */
    private var versionSessionCount: Int
        get() = prefs.getInt(KEY_TOTAL_SESSION_COUNT.plus(appVersion), DEFAULT_VALUE)
        set(count) {
            val editor = prefs.edit()
            editor.putInt(KEY_TOTAL_SESSION_COUNT.plus(appVersion), count)
            editor.apply()
        }

    val sessionCount: Pair<Int, Int>
        get() = Pair(totalSessionCount, versionSessionCount)

    init {
        prefs = context.prefs(PREFERENCES_NAME)
    }

    /**
     * Each counter is read, incremented and written back with apply(), which updates the in-memory
     * values at once; for example, stored counts 4 and 2 return (5, 3).
     */
    fun incrementSessionCount(): Pair<Int, Int> {
        totalSessionCount++
        val newTotalSession = totalSessionCount

        versionSessionCount++
        val newVersionSession = versionSessionCount

        return Pair(newTotalSession, newVersionSession)
    }

    companion object {
        private const val PREFERENCES_NAME = "KVJ5VpNVXuKEA2pL"
        private const val KEY_TOTAL_SESSION_COUNT = "wemkePJ82HMtV4dE"
        private const val DEFAULT_VALUE = 0
    }
}
