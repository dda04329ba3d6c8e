package com.lorrafen.fcm

import android.content.Context

/**
 * Keeps the push messaging token in [settings]: app.callbacks' StartupRunnable case 1 fetches it
 * from Firebase Messaging, EventHandler case 3 stores it.
 */
class FcmTokenManager(context: Context) {

    val settings = FcmSettings(context)
}
