/*
 * Fetches system services by name. The first three cast with as? and yield null when the service
 * is absent or of another type, while the last two cast with as and throw instead.
 */
package com.lorrafen.extensions

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager
import android.view.WindowManager

/**
 * The resolution properties rely on this and return null whenever it does.
 */
val Context.windowManager: WindowManager?
    get() {
        return getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    }

val Context.powerManager: PowerManager?
    get() {
        return getSystemService(Context.POWER_SERVICE) as? PowerManager
    }

val Context.keyguardManager: KeyguardManager?
    get() {
        return getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
    }

val Context.connectivityManager: ConnectivityManager
    get() {
        return getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

val Context.activityManager: ActivityManager
    get() {
        return getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }
