/*
 * Opens the named preferences file in private mode.
 */
package com.lorrafen.extensions

import android.content.Context
import android.content.SharedPreferences

/**
 * Returns shared preferences
 */
fun Context.prefs(name: String): SharedPreferences {
    return getSharedPreferences(name, Context.MODE_PRIVATE)
}
