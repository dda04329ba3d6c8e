package com.lorrafen.fcm

import android.content.Context
import app.coroutines2.AppScopes
import app.prefs.PrefsProvider
import app.sharedprefs.Preference
import app.sharedprefs.SharedPreferencesStoreImpl

/**
 * Keeps the push messaging (FCM) token, empty until the first fetch succeeds.
 */
class FcmSettings(context: Context) {

    private val prefs = SharedPreferencesStoreImpl(
        PrefsProvider.getPreferences(context, "com.lorrafen.fcm.SETTINGS"),
        AppScopes.defaultScope,
    )

    val token: Preference<String> = prefs.getString("token", "")
}
