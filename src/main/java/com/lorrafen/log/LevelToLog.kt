package com.lorrafen.log

import android.util.Log
import java.util.logging.Level

/**
 * Logcat priority for each java.util.logging level.
 */
internal val LEVEL_TO_LOG: Map<Level, Int> = mapOf(
    Level.FINEST to Log.VERBOSE,
    Level.FINER to Log.VERBOSE,
    Level.FINE to Log.VERBOSE,
    Level.CONFIG to Log.DEBUG,
    Level.INFO to Log.INFO,
    Level.WARNING to Log.WARN,
    Level.SEVERE to Log.ERROR
)
